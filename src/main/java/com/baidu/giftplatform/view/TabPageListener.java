/*
 * Callbacks that TabPageChangeListener forwards from TabView's ViewPager to an outside listener.
 */
package com.baidu.giftplatform.view;

public interface TabPageListener{
	void onPageScrollStateChanged(int state);

	void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels);

	void onPageSelected(int position);
}
