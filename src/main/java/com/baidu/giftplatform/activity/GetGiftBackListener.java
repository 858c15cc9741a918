/*
 * Click handler that finishes GetGiftActivity, returning to whatever screen sits below it.
 */
package com.baidu.giftplatform.activity;

import android.view.View;

/**
 * The title bar's back button closes the grabbed gifts screen.
 */
class GetGiftBackListener implements View.OnClickListener {

	final GetGiftActivity activity;

	GetGiftBackListener(GetGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
