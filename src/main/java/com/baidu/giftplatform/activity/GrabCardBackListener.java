/*
 * Click handler that finishes GrabCardActivity, returning to whatever screen sits below it.
 */
package com.baidu.giftplatform.activity;

import android.view.View;

/**
 * The title bar's back button closes the grab result screen.
 */
class GrabCardBackListener implements View.OnClickListener {

	final GrabCardActivity activity;

	GrabCardBackListener(GrabCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
