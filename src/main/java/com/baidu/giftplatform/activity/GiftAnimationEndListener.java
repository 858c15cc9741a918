/*
 * Animation listener for the grab screen. When the gift animation ends, it shows the ring image,
 * starts the activity's spin animation on it and switches the prompt text; start and repeat events
 * are ignored.
 */
package com.baidu.giftplatform.activity;

import android.view.View;
import android.view.animation.Animation;

class GiftAnimationEndListener implements Animation.AnimationListener {

	final BaseGrabActivity activity;

	GiftAnimationEndListener(BaseGrabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 显示等消息和带动画效果的环
		
		activity.ringImage.setVisibility(View.VISIBLE);
		// 环
		activity.ringImage.startAnimation(activity.spinAnimation);
		// 提示文字
		activity.grabText.setText("正在查找礼包...");

		activity.grabText.setTextSize(20);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {


	}

}
