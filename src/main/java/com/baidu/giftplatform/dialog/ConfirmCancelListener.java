/*
 * Forwards a click on the confirm dialog's cancel button to the builder's cancelListener, passing
 * the dialog and BUTTON_POSITIVE. The button is identified by its own listener, not by that
 * argument.
 */
package com.baidu.giftplatform.dialog;

import android.content.DialogInterface;
import android.view.View;

class ConfirmCancelListener implements android.view.View.OnClickListener {

	private final ConfirmDialog dialog;
	final ConfirmDialogBuilder builder;

	ConfirmCancelListener(ConfirmDialogBuilder builder, ConfirmDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.cancelListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}

}
