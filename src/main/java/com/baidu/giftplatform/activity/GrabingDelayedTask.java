/*
 * Runnable that moves from the grabbing screen to its result screen, using the intent the activity
 * builds from its current fields.
 */
package com.baidu.giftplatform.activity;

/**
 * Opens the result screen after the animation's minimum time and closes the grabbing screen.
 */
class GrabingDelayedTask implements Runnable {

	final GrabingGiftActivity activity;

	GrabingDelayedTask(GrabingGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(activity.buildResultIntent());
		activity.finish();
	}
}
