/*
 * Tab change listener for HomeActivity; onTabChanged ignores every tab change.
 */
package com.baidu.giftplatform.activity;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {

	final HomeActivity activity;


	TabChangeListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTabChanged(String tabId) {
	
	}
	
}
