/*
 * Finishes the floating hint's fade. When the alpha animation ends it blanks iconOn, hides iconOff
 * and sets clickable back to true, so the next click can schedule another hide.
 */
package com.baidu.giftplatform.view;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.giftplatform.R;

class FadeOutAnimationListener implements Animation.AnimationListener {
	final FadeOutRunnable task;

	FadeOutAnimationListener(FadeOutRunnable task) {
		this.task = task;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		task.view.iconOn.setImageResource(R.drawable.dot_transparent);// 设置为透明
		task.view.iconOff.setVisibility(View.INVISIBLE);

		task.view.clickable = true;

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
