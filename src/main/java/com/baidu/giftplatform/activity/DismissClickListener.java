/*
 * Dialog button handler that only dismisses the dialog; the stored HomeActivity reference is not
 * used by onClick.
 */
package com.baidu.giftplatform.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	DismissClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
