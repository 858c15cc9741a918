/*
 * HorizontalListView subclass that adds nothing beyond the constructor used for XML inflation.
 */
package com.baidu.views;

import android.content.Context;
import android.util.AttributeSet;

public class CustomViewPager extends HorizontalListView {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
