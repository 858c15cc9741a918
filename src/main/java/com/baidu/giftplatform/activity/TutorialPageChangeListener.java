/*
 * Keeps the tutorial indicators in step with the pager: each selected page makes the indicators
 * visible and highlights the one at that position; scroll callbacks are ignored.
 */
package com.baidu.giftplatform.activity;

import android.support.v4.view.ViewPager;

class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {
	final NewUserTutorialsActivity activity;

	TutorialPageChangeListener(NewUserTutorialsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.setIndicatorsVisible(true);
		activity.selectIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
