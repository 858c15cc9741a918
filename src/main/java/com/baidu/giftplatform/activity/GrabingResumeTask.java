/*
 * Runnable that calls the grabbing screen's startAnimations and carries no state of its own.
 */
package com.baidu.giftplatform.activity;

/**
 * Starts the animations once the views have been laid out, as they read the views' sizes.
 */
class GrabingResumeTask implements Runnable {

	final GrabingGiftActivity activity;

	GrabingResumeTask(GrabingGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startAnimations();
	}
}
