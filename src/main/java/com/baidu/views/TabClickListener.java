/*
 * Click handler for tabs. It reads the tab index from the clicked view's HashMap tag under "index"
 * and selects that tab, then moves the pager only when it is on another page.
 */
package com.baidu.views;

import android.view.View;

import java.util.HashMap;

class TabClickListener implements View.OnClickListener {

	final TabScrollViewPagerView tabView;

	TabClickListener(TabScrollViewPagerView tabView) {
		super();
		this.tabView = tabView;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, Object> tag = null;
		if (v.getTag() != null) {
			tag = (HashMap<String, Object>)v.getTag();
		}
		if (tag != null) {
			int index = (Integer)tag.get("index");
			tabView.selectTab(index);
			if (tabView.viewPager.getCurrentItem() != index) {
				tabView.viewPager.setCurrentItem(index);
			}
		}

	}

}
