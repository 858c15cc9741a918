/*
 * Runnable that ends a grab attempt using the result fields the grab callbacks set on the
 * activity. A ready result with any grabbed or exchanged gifts opens the result screen and stops
 * both animations. Zero gifts, or no ready result, resets the grab state and shows a centered
 * toast instead.
 */
package com.baidu.giftplatform.activity;

import android.view.Gravity;
import android.widget.Toast;

class GiftCountdownTask implements Runnable {

	final BaseGrabActivity activity;

	GiftCountdownTask(BaseGrabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		// resultReady is false when the grab request failed or returned unusable data; that case is
		// shown as a network message.
		if (activity.resultReady) {

			// For example, grabNum 0 and exchangeNum 2 still open the result screen.
			if (activity.grabNum + activity.exchangeNum > 0) {

				activity.goToResult();

				activity.grabRunning = false;
				activity.grabButton.clearAnimation();
				activity.ringImage.clearAnimation();
				
			} else {

				activity.resetGrabState();

				if (activity.hasInstalledGames) {
					activity.toast = Toast.makeText(activity,
							"您安装的游戏暂无礼包", Toast.LENGTH_SHORT);
				} else {
					activity.toast = Toast.makeText(activity,
							"您尚未安装游戏", Toast.LENGTH_SHORT);
				}

				activity.toast.setGravity(Gravity.CENTER, 0, 0);
				activity.toast.show();
			}
		} else {
			activity.resetGrabState();

			activity.toast = Toast
					.makeText(activity, "似乎断网了，无法抢礼包哦~",
							Toast.LENGTH_SHORT);
			activity.toast.setGravity(Gravity.CENTER, 0, 0);
			activity.toast.show();
		}
	}
}
