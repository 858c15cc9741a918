/*
 * Confirm button of the grab screen's exit dialog: it closes the dialog, then resets the screen
 * through BaseGrabActivity.resetGrabState.
 */
package com.baidu.giftplatform.activity;

import android.content.DialogInterface;

class ExitDialogOkListener implements DialogInterface.OnClickListener {

	final BaseGrabActivity activity;

	ExitDialogOkListener(BaseGrabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Confirming closes the dialog and resets the activity's grab state.
		dialog.dismiss();

		activity.resetGrabState();
	}

}
