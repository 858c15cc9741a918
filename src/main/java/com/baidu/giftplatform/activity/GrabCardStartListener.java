/*
 * Click handler that starts GrabingGiftActivity from the result screen and then finishes the
 * result screen.
 */
package com.baidu.giftplatform.activity;

import android.content.Intent;
import android.view.View;

/**
 * Grabs again: opens the grabbing screen in place of this result screen.
 */
class GrabCardStartListener implements View.OnClickListener {

	final GrabCardActivity activity;

	GrabCardStartListener(GrabCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, GrabingGiftActivity.class));
		// Finished after the start, so Back from the new grab does not return to this old result.
		activity.finish();
	}
}
