/*
 * Pairs a page title with the list adapter that ShowHasGiftPagerAdapter sets on that page's
 * ListView.
 */
package com.baidu.giftplatform.beans;

import android.widget.BaseAdapter;

public class PageAdapterBean {
	private String titleText;
	private BaseAdapter adapter;

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public String getTitleText() {
		return titleText;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}

}
