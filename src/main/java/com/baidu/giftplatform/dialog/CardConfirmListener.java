/*
 * Forwards a click on the card dialog's confirm button to the builder's confirmListener, passing
 * the dialog and BUTTON_POSITIVE. The listener is read at click time and must be set by then.
 */
package com.baidu.giftplatform.dialog;

import android.content.DialogInterface;
import android.view.View;

class CardConfirmListener implements android.view.View.OnClickListener {

	private final CardDialog dialog;
	final CardDialogBuilder builder;

	CardConfirmListener(CardDialogBuilder builder, CardDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}

}
