/*
 * The card dialog's confirm action. It dismisses the dialog, copies the gift's card number to the
 * system clipboard, and passes the package name and card number to PackageUtils.copyToClipboard.
 */
package com.baidu.giftplatform.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.apputil.PackageUtils;
import com.baidu.giftplatform.beans.GiftDetail;

public class CopyCardListener implements DialogInterface.OnClickListener {
	final Object owner;
	private final GiftDetail detail;

	public CopyCardListener(Object owner, GiftDetail detail) {
		this.owner = owner;
		this.detail = detail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// A null detail only dismisses the dialog.
		if (detail != null) {
			final Context context = AppContext.getInstance().getContext();
			// The check is strictly greater than HONEYCOMB (API 11), so API 11 itself still uses
			// the older android.text clipboard class.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) 
						context.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(detail.getCardNo());
			}else{
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) 
						context.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(detail.getCardNo());
			}
			
			PackageUtils.copyToClipboard(detail.getPackageName(), detail.getCardNo());
		}
	}
}
