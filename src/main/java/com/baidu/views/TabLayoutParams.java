/*
 * Layout params that add a position and a span, with span defaulting to -1.
 */
package com.baidu.views;

import android.view.ViewGroup;

public class TabLayoutParams extends ViewGroup.LayoutParams {

	public int position;
	public int span = -1;

	public TabLayoutParams(int width, int height) {
		super(width, height);
	}
}
