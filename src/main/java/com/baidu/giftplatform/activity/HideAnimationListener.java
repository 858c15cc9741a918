/*
 * Hide-animation listener that, with ShowAnimationListener, forms an endless show-hide cycle over
 * appList's icons, advancing iconIndex once per cycle.
 */
package com.baidu.giftplatform.activity;

import android.view.animation.Animation;

/**
 * When a game icon has shrunk out, the next game's icon grows in; after the last game the first
 * comes again.
 */
class HideAnimationListener implements Animation.AnimationListener {

	final GrabingGiftActivity activity;

	HideAnimationListener(GrabingGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Wraps before reading, so with three apps the index runs 0, 1, 2, then 3 wraps to 0.
		// appList must not be empty.
		if (activity.iconIndex >= activity.appList.size()) {
			activity.iconIndex = 0;
		}
		activity.iconView.setImageDrawable(activity.appList.get(activity.iconIndex).getAppIcon());
		activity.iconIndex++;
		activity.iconView.startAnimation(activity.showAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
