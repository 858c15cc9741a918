/*
 * Forwards a confirm click to the builder's confirmListener, passing BUTTON_POSITIVE and the
 * dialog the builder created most recently.
 */
package com.baidu.giftplatform.dialog;

import android.content.DialogInterface;
import android.view.View;

class ExitConfirmListener implements android.view.View.OnClickListener {

	final ExitDialogBuilder builder;

	ExitConfirmListener(ExitDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.confirmListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
	}

}
