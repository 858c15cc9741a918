/*
 * Keeps the pager and the tab strip in step with the checked tab. It relies on setTabs giving each
 * tab its index as id, so checkedId is both the child index and the page number.
 */
package com.baidu.giftplatform.view;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final TabView tabView;

	TabCheckListener(TabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(tabView.tabGroup.getChildAt(checkedId)!=null){
			tabView.viewPager.setCurrentItem(checkedId);
			int scrollTo=0;
			if(checkedId>0){
				scrollTo=((RadioButton)tabView.tabGroup.getChildAt(checkedId)).getLeft();
			}
			tabView.tabScroll.smoothScrollTo(scrollTo
					-((RadioButton)tabView.tabGroup.getChildAt(0)).getLeft(), 0);
		}
	}
}
