/*
 * A themed Dialog that ConfirmDialogBuilder creates and fills with content.
 */
package com.baidu.giftplatform.dialog;

import android.app.Dialog;
import android.content.Context;

public class ConfirmDialog extends Dialog {

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

}
