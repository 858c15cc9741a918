/*
 * Shows or hides the result screen's content to match the reported visibility. When hidden, the
 * content keeps its space (INVISIBLE) and the back button is shown; this listener never hides the
 * back button.
 */
package com.baidu.giftplatform.activity;

import android.view.View;

import com.baidu.giftplatform.view.VisibilityListener;

class ResultVisibilityListener implements VisibilityListener {

	final QiangHaoResultActivity activity;

	ResultVisibilityListener(QiangHaoResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (visible) {
			activity.contentLayout.setVisibility(View.VISIBLE);
		} else {
			activity.contentLayout.setVisibility(View.INVISIBLE);
			activity.backButton.setVisibility(View.VISIBLE);
		}
	}

}
