/*
 * A themed Dialog that CardDialogBuilder creates and fills with content.
 */
package com.baidu.giftplatform.dialog;

import android.app.Dialog;
import android.content.Context;

public class CardDialog extends Dialog {

	public CardDialog(Context context, int theme) {
		super(context, theme);
	}
}
