/*
 * Opens HomeActivity from the given splash activity, then finishes the splash so it leaves the
 * back stack.
 */
package com.baidu.giftplatform.activity;

import android.content.Intent;

class SplashJumpRunnable implements Runnable {

	final BaseSplashActivity activity;

	SplashJumpRunnable(BaseSplashActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);	//跳转到首页
		activity.finish();				//关闭自身
	}

}
