/*
 * Connects a DataSourceEx to a ViewPager. The number of pages equals the Ex tab view's title
 * count, and each page view is obtained from getViewItem and added to the pager. On removal the
 * view is detached from the container first and then passed to freeViewItem. The page the pager
 * marks as primary is recorded in currentView.
 */
package com.baidu.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerAdapterEx extends PagerAdapter {

	private View currentView;
	private DataSourceEx dataSource;
	private Context context;

	final TabScrollViewPagerViewEx tabView;

	public ViewPagerAdapterEx(TabScrollViewPagerViewEx tabView, Context context) {
		super();
		this.tabView = tabView;
		this.context = context;
	}

	public void setDataSource(DataSourceEx dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Guards every adapter call: until setDataSource has run, any page count or page request
	 * throws IllegalArgumentException.
	 */
	private void checkDataSource() {
		if (dataSource == null) {
			throw new IllegalArgumentException(
					"ListViewPagerAdapter:The dataSource can not be null.");
		}
	}

	@Override
	public int getCount() {
		checkDataSource();
		return tabView.titles.length;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		checkDataSource();
		Object obj = dataSource.getViewItem(container, position);

		// 加入viewpager
		((ViewPager) container).addView((View) obj);
		return obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		checkDataSource();
		dataSource.freeViewItem(container, position, object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the added view itself as the key.
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		this.currentView = (View) object;
	}

}
