/*
 * Shows the Baidu account login page in a SapiWebView and routes its outcomes to callback objects
 * built around this activity. onCreate inflates the layout, finds the views, and then wires the
 * finish callback, the authorization listener and the social-login handler before loading the
 * login page. Results from a social login activity come back through onActivityResult and reach
 * the same authorization listener that the web view uses.
 */
package com.baidu.giftplatform.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.baidu.giftplatform.R;
import com.baidu.giftplatform.login.SocialLoginActivity;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

public class BaiduLoginBackActivity extends RootActivity {

	private SapiWebView webView;
	private LinearLayout container;

	/**
	 * One listener instance is given to the web view and is also called from onActivityResult, so
	 * web and social logins end in the same handler.
	 */
	private AuthorizationListener authorizationListener=new LoginAuthorizationListener(this);
	
	private void initViews() {
		container = (LinearLayout) findViewById(R.id.authorization_container);
		webView = (SapiWebView) findViewById(R.id.webView);
	}

	@SuppressLint("HandlerLeak")
	protected void setupWebView() {
		webView.setOnFinishCallback(new LoginFinishCallback(this));
		webView.setAuthorizationListener(authorizationListener);
		webView.setSocialLoginHandler(new SocialLoginHandler(this));
		webView.loadLogin();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		webView.onAuthorizedResult(requestCode, resultCode, data);
		if(requestCode==1001){
			if(resultCode==SocialLoginActivity.RESULT_AUTH_SUCCESS){
				authorizationListener.onSuccess();
			}
			if(resultCode==SocialLoginActivity.RESULT_AUTH_FAILURE){
				authorizationListener.onFailed(data.getIntExtra("result_code", -100), data.getStringExtra("result_msg"));
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorization_activity);
		initViews();
		setupWebView();
	}

	@Override
	protected void onDestroy() {
		webView.removeAllViews();
		webView.destroy();
		container.removeAllViews();
		super.onDestroy();
	}

}
