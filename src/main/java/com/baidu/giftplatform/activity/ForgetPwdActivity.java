/*
 * Shows the password-recovery page in a SapiWebView with back and finish callbacks; goBackOrFinish
 * steps back through the page history and finishes the activity once there is none, so it needs
 * initWebView to have run.
 */
package com.baidu.giftplatform.activity;

import android.os.Bundle;

import com.baidu.giftplatform.R;
import com.baidu.sapi2.SapiWebView;

public class ForgetPwdActivity extends RootActivity {

	private SapiWebView webView;

	final void goBackOrFinish() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	protected void initWebView() {
		webView = (SapiWebView) findViewById(R.id.webView);
		webView.setOnBackCallback(new ForgetPwdBackCallback(this));
		webView.setOnFinishCallback(new ForgetPwdFinishCallback(this));
		webView.loadForgetPwd();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorization_activity);
		initWebView();
	}
}
