/*
 * Broadcast receiver for RootActivity that hands the intent's "bundle" extra to finishIfRequested
 * when the action matches opReceivedAction, and ignores any other action.
 */
package com.baidu.giftplatform.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RootActivityReceiver extends BroadcastReceiver {
	final RootActivity activity;

	RootActivityReceiver(RootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(RootActivity.opReceivedAction)) {
			activity.finishIfRequested(intent
					.getBundleExtra("bundle"));
		}
	}
}
