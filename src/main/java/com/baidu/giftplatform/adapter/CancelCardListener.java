package com.baidu.giftplatform.adapter;

import android.content.DialogInterface;

/**
 * Only closes the dialog. Nothing is copied.
 */
class CancelCardListener implements DialogInterface.OnClickListener {
	final GiftCardAdapter adapter;
	CancelCardListener(GiftCardAdapter cardAdapter) {
		adapter = cardAdapter;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
	
}
