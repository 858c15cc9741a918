/*
 * Mirrors ViewPager movement onto TabView. A selected page checks its tab and recolors all tabs,
 * and scrolling slides the indicator. The events are passed on to pageListener when one is set.
 */
package com.baidu.giftplatform.view;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class TabPageChangeListener implements ViewPager.OnPageChangeListener{
	final TabView tabView;

	TabPageChangeListener(TabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onPageSelected(int pageIndex) {
		
		if(tabView.tabGroup!=null&&tabView.tabGroup.getChildCount()>pageIndex){	
			((RadioButton)tabView.tabGroup.getChildAt(pageIndex)).performClick();
			if(tabView.pageListener!=null)
				tabView.pageListener.onPageSelected(pageIndex);
			for(int i=0;i<tabView.tabGroup.getChildCount();i++)
			{
				RadioButton button=(RadioButton)tabView.tabGroup.getChildAt(i);
				if(pageIndex==i)
				{
					button.setTextColor(Color.parseColor("#fa7e00"));
				}
				else {
					button.setTextColor(Color.parseColor("#262626"));
				}
			}
		}
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(tabView.tabGroup.getChildCount()>position){
			// The indicator moves with the swipe. For tab 1 at left 270, with tabWidth 270 and
			// offset 0.5, the indicator gets left 405 and right 675.
			int left=(int) (tabView.tabGroup.getChildAt(position).getLeft()+tabView.tabWidth*positionOffset);
			tabView.indicatorRect.left = left;
			tabView.indicatorRect.right =left+tabView.tabWidth;
			tabView.layoutIndicator();
		}
		if(tabView.pageListener!=null)
			tabView.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}
	@Override
	public void onPageScrollStateChanged(int pageState) {
		if(tabView.pageListener!=null)
			tabView.pageListener.onPageScrollStateChanged(pageState);
	}
}
