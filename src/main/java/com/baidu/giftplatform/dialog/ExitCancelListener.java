/*
 * Forwards a cancel click to the builder's cancelListener, passing BUTTON_POSITIVE and the dialog
 * the builder created most recently.
 */
package com.baidu.giftplatform.dialog;

import android.content.DialogInterface;
import android.view.View;

class ExitCancelListener implements android.view.View.OnClickListener {
	final ExitDialogBuilder builder;

	ExitCancelListener(ExitDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.cancelListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
	}

}
