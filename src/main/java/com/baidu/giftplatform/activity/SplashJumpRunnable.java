package com.baidu.giftplatform.activity;

import android.content.Intent;

/**
 * Opens HomeActivity and finishes the splash, so Back does not return to it.
 */
class SplashJumpRunnable implements Runnable {

	final BaseSplashActivity activity;

	SplashJumpRunnable(BaseSplashActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		Intent in = new Intent(activity, HomeActivity.class);
		activity.startActivity(in);	//跳转到首页
		activity.finish();				//关闭自身
	}

}
