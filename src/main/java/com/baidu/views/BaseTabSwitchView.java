/*
 * Vertical LinearLayout that, once inflated, looks up its tab bar and content frame children by id
 * and lays the tab bar out horizontally.
 */
package com.baidu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.giftplatform.R;

public class BaseTabSwitchView extends LinearLayout {
	private int selectedTab = -1;
	private LinearLayout tabBar;
	private FrameLayout contentFrame;

	public BaseTabSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 标签栏
		tabBar = (LinearLayout)findViewById(R.id.index_tab_bar);
		// findViewById returns null if the inflated layout has no view with this id, and this call
		// then throws NullPointerException.
		tabBar.setOrientation(LinearLayout.HORIZONTAL);
		// 标签页面
		contentFrame = (FrameLayout)findViewById(R.id.index_content_frame);
	}
}
