/*
 * Forwards a broadcast to a RootActivityGroup: an intent whose action matches
 * RootActivityGroup.opReceivedAction has its "bundle" extra passed to the group's onInitState, and
 * any other action is ignored.
 */
package com.baidu.giftplatform.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GroupBundleReceiver extends BroadcastReceiver {

	final RootActivityGroup group;
	GroupBundleReceiver(RootActivityGroup activityGroup) {
		this.group = activityGroup;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The action must be non-null here, because equals is called on it.
		if(action.equals(RootActivityGroup.opReceivedAction)){
			group.onInitState(intent.getBundleExtra("bundle"));
		}
	}
}
