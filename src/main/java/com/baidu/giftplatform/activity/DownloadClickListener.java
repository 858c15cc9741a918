package com.baidu.giftplatform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.baidu.giftplatform.AppContext;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	DownloadClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {

			// Opens downloadUrl in whatever app handles it. NEW_TASK is needed because the start goes
			// through the application context.
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(activity.downloadUrl));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContext.getInstance().getContext().startActivity(intent);

		} catch (Exception e) {
			// A missing handler or a bad URL is only logged, and the dialog still closes.
			Log.v("e", "异常" + e.getLocalizedMessage());
		}

		dialog.dismiss();
	}
}
