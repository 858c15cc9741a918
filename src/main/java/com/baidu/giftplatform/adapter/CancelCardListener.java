/*
 * A dialog button listener that only dismisses the dialog; GiftCardAdapter uses it as the card
 * dialog's close action.
 */
package com.baidu.giftplatform.adapter;

import android.content.DialogInterface;

public class CancelCardListener implements DialogInterface.OnClickListener {
	final Object owner;
	public CancelCardListener(Object owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
	
}
