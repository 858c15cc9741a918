/*
 * When the SAPI web view finishes login, the share-receive listener is unregistered before the
 * hosting activity is closed.
 */
package com.baidu.giftplatform.activity;

import android.app.Activity;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

class LoginFinishCallback implements SapiWebView.OnFinishCallback {
	final Activity activity;

	LoginFinishCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		// 登录完成后注销分享监听
		SapiAccountManager.unregisterReceiveShareListener();
		activity.finish();
	}
}
