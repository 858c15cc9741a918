/*
 * A themed Dialog that ExitDialogBuilder creates and keeps.
 */
package com.baidu.giftplatform.dialog;

import android.app.Dialog;
import android.content.Context;

public class ExitDialog extends Dialog {

	public ExitDialog(Context context, int theme) {
		super(context, theme);
	}
}
