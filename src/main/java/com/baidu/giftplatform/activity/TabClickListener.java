/*
 * Click handler for one HomeActivity tab. If the clicked view's Integer tag differs from
 * currentTab, it selects this listener's tabIndex and sets AppFilter.showGames.
 */
package com.baidu.giftplatform.activity;

import android.view.View;

import com.baidu.giftplatform.AppFilter;

class TabClickListener implements View.OnClickListener {

	final HomeActivity activity;
	private final int tabIndex;

	TabClickListener(HomeActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();

		if (activity.currentTab != tag) {
			activity.selectTab(this.tabIndex);

			AppFilter.showGames = true;
		}
	}

}
