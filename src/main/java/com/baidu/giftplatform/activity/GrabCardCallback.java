/*
 * Handles the grab-card response. A successful GrabCardResponse fills in the activity's grab
 * counts and server time and marks the result ready; any other outcome marks it not ready. Every
 * branch posts the grab runnable, so the waiting screen is always resolved.
 */
package com.baidu.giftplatform.activity;

import com.baidu.giftplatform.response.GrabCardResponse;
import com.common.request.Response;
import com.common.request.ResponseListener;

class GrabCardCallback extends ResponseListener {

	final BaseGrabActivity activity;

	GrabCardCallback(BaseGrabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestComplete(Response response) {
		// Cleared first, so the activity holds no finished request whichever branch runs.
		activity.cardRequest = null;

		if (response.isSuccess()) {
			if (response.getData() != null
					&& response.getData() instanceof GrabCardResponse) {
				activity.grabResponse = (GrabCardResponse) response.getData();

				activity.grabNum = activity.grabResponse.getQiangNum();
				activity.exchangeNum = activity.grabResponse.getTaoNum();
				activity.resultTime = activity.grabResponse.getCurrentTime();

				activity.resultReady = true;

				activity.postGrabRunnable();

			} else {
				// A response with unexpected data ends the grab with resultReady false, which
				// GiftCountdownTask shows as a network message.
				activity.resultReady = false;
				activity.postGrabRunnable();
			}
		} else {
			activity.resultReady = false;
			activity.postGrabRunnable();
		}

	}

}
