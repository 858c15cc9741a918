/*
 * Hides the floating hint's dot after the delay by fading iconOn from full to zero alpha over 500
 * ms; FadeOutAnimationListener then cleans up.
 */
package com.baidu.giftplatform.view;

import android.view.animation.AlphaAnimation;

import com.baidu.giftplatform.R;

class FadeOutRunnable implements Runnable {
	final FloatingHintView view;
	
	FadeOutRunnable(FloatingHintView view) {
		this.view = view;
	}

	@Override
	public void run() {
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(500);
		view.iconOn.setImageResource(R.drawable.dot_on);
		view.iconOn.startAnimation(fadeOut);
		
		FadeOutAnimationListener listener = new FadeOutAnimationListener(this);
		fadeOut.setAnimationListener(listener);
		
		// visible turns false when the fade starts, while clickable only returns when the
		// animation ends.
		view.visible = false;
	}

}
