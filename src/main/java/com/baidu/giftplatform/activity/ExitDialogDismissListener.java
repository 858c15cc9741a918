/*
 * Cancel button of the grab screen's exit dialog, which only closes the dialog and ignores the
 * activity it holds.
 */
package com.baidu.giftplatform.activity;

import android.content.DialogInterface;

class ExitDialogDismissListener implements DialogInterface.OnClickListener {
	final BaseGrabActivity activity;

	ExitDialogDismissListener(BaseGrabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Unlike the OK button, this leaves the grab state untouched.
		dialog.dismiss();
	}

}
