/*
 * Request callback for the grab: it clears the activity's pending request, copies the response's
 * counts and server time into the activity, and always ends with finishIfElapsed. The copies
 * happen before that call, since the result screen is built from these fields.
 */
package com.baidu.giftplatform.activity;

import com.baidu.giftplatform.response.GrabCardResponse;
import com.common.request.Response;
import com.common.request.ResponseListener;

/**
 * Takes the grab result's counts and time into GrabingGiftActivity, then lets it open the result
 * screen once the animation has run long enough. A failed request opens it with httpSucc false.
 */
class GrabingFinishListener extends ResponseListener {

	final GrabingGiftActivity activity;

	GrabingFinishListener(GrabingGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestComplete(Response response) {
		activity.requestTask = null;
		// On failure or another data type, the fields and httpSucceeded keep whatever values they
		// already had.
		if (response.isSuccess() && response.getData() instanceof GrabCardResponse) {
			activity.grabResponse = (GrabCardResponse) response.getData();
			activity.httpSucceeded = true;
			activity.grabNum = activity.grabResponse.getQiangNum();
			activity.exchangeNum = activity.grabResponse.getTaoNum();
			activity.currentTime = activity.grabResponse.getCurrentTime();
		}
		activity.finishIfElapsed();
	}
}
