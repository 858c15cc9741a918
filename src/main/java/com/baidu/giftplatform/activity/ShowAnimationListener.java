/*
 * Show-animation listener. Each end starts hideAnimation, whose listener shows the next icon, so
 * the pair keep looping.
 */
package com.baidu.giftplatform.activity;

import android.view.animation.Animation;

/**
 * When a game icon has grown in, it shrinks out again.
 */
class ShowAnimationListener implements Animation.AnimationListener {

	final GrabingGiftActivity activity;

	ShowAnimationListener(GrabingGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.iconView.startAnimation(activity.hideAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
