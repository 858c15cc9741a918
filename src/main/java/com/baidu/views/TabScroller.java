/*
 * Scroller that ignores any requested duration and always animates for the tab view's
 * scrollDuration. That value is read once, when the scroller is built, so later changes to the
 * static value don't reach existing scrollers.
 */
package com.baidu.views;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class TabScroller extends Scroller {

	private int duration = TabScrollViewPagerView.scrollDuration;

	final TabScrollViewPagerView tabView;

	public TabScroller(TabScrollViewPagerView tabView, Context context,
			Interpolator interpolator) {
		super(context, interpolator);
		this.tabView = tabView;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
