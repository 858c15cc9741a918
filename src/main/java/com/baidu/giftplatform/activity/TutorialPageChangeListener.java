package com.baidu.giftplatform.activity;

import android.support.v4.view.ViewPager;

class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {
	final NewUserTutorialsActivity activity;

	TutorialPageChangeListener(NewUserTutorialsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// On each page change, the background toggle and icon are updated with the new page index.
		// The other two callbacks stay empty.
		activity.setIndicatorsVisible(true);
		activity.selectIndicator(arg0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
