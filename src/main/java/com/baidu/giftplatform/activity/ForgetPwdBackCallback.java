/*
 * Passes the SAPI web view's back event to the forgot-password activity's goBackOrFinish method.
 */
package com.baidu.giftplatform.activity;

import com.baidu.sapi2.SapiWebView;

class ForgetPwdBackCallback implements SapiWebView.OnBackCallback {
	
	final ForgetPwdActivity activity;
	
	ForgetPwdBackCallback(ForgetPwdActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onBack() {
		activity.goBackOrFinish();
	}
}
