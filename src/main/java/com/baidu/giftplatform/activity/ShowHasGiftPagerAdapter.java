/*
 * Feeds a ViewPager with one ListView per page. Each page takes its list view from the activity's
 * pageViews at the same position as its PageAdapterBean, adds that view to the pager and gives it
 * the bean's adapter. The key returned for a page is the view itself, so isViewFromObject compares
 * by identity.
 */
package com.baidu.giftplatform.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.giftplatform.beans.PageAdapterBean;

class ShowHasGiftPagerAdapter extends PagerAdapter {

	PageAdapterBean[] pageBeans;
	final ShowHasGiftActivity activity;
	
	public ShowHasGiftPagerAdapter(ShowHasGiftActivity act, PageAdapterBean[] pageBeans) {
		this.activity = act;
		this.pageBeans = pageBeans;
	}
	
	@Override
	public int getCount() {
		return pageBeans.length;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// pageViews must hold at least getCount() views. A destroyed page's view stays in that
		// list and is added again when the page returns.
		ListView listView = activity.pageViews.get(position);
		listView.setDividerHeight(0);
		((ViewPager)container).addView(listView);
		listView.setAdapter(pageBeans[position].getAdapter());
		Log.v("test pageView","instantiateItem + " + position);
		return listView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		Log.v("test pageView","destoryItem + " + position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}


}
