package com.baidu.giftplatform.view;

import android.view.View;

import com.baidu.giftplatform.AppContext;

class FloatingHintClickListener implements View.OnClickListener {
	final FloatingHintView view;

	FloatingHintClickListener(FloatingHintView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Only one hide is scheduled at a time: clickable stays false until the fade ends.
		// switchToTip runs on every click.
		if (view.clickable) { // 当前可点击时，才重新开始隐藏计时
			AppContext.handler.postDelayed(view.hideTask, view.hideDelay);
			view.shown = true;
			view.clickable = false;
		}
		view.switchToTip();

	}
}
