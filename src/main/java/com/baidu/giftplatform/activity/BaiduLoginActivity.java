/*
 * Hosts a SapiWebView that shows the Baidu account login page and routes its outcomes to callback
 * objects. onCreate inflates the layout, looks up the container and the web view, and then wires
 * the finish, authorization and social-login callbacks before loading the login page. Results
 * returned from other activities go to the web view first. Request code 1001 is also forwarded to
 * the shared authorization listener. onDestroy tears the web view and its container down before
 * the activity itself is destroyed.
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

/*该类处理百度账号登陆*/
public class BaiduLoginActivity extends RootActivity {
/**
 * Kept in a field because onActivityResult reports social login results to the same listener that
 * the web view was given in initWebView.
 */
private AuthorizationListener authorizationListener=new LoginAuthorizationListener(this) ;
 
	private SapiWebView webView;
	private LinearLayout webContainer;
 
	private void findViews() {
		//默认界面的Layout布局
		webContainer = (LinearLayout) findViewById(R.id.webcontainer);
		//默认界面Layout里的WebView布局
		webView = (SapiWebView) findViewById(R.id.account_web_login);
	}
 
	@SuppressLint("HandlerLeak")
	protected void initWebView() {
		//将回调抽象成回调类
		webView.setOnFinishCallback(new LoginFinishCallback(BaiduLoginActivity.this));
		//设置账号授权回调，LoginAuthorizationListener是百度账号登录Auth回调类
		webView.setAuthorizationListener(authorizationListener);
		//设置第三方登录回调，SocialLoginHandler是社会化登录回调类
		webView.setSocialLoginHandler(new SocialLoginHandler(this));
		//设置WebView打开登录页面
		webView.loadLogin();
	}
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 对于百度账号登录,账号认证环节交给SapiWebView处理
		webView.onAuthorizedResult(requestCode, resultCode, data);
		if (requestCode == 1001) {
		   if (resultCode == SocialLoginActivity.RESULT_AUTH_SUCCESS) {
				authorizationListener.onSuccess();
		   }
		   if (resultCode == SocialLoginActivity.RESULT_AUTH_FAILURE) {
			 // A missing result_code extra falls back to -100.
			 authorizationListener.onFailed(data.getIntExtra(
			     "result_code", -100), data.getStringExtra("result_msg"));
		   }
		}
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		findViews();
		initWebView();
	}
 
	@Override
	protected void onDestroy() {
		//在退出的时候需要调用一次WebView的这些方法
		webView.removeAllViews();
		webView.destroy();
		webContainer.removeAllViews();
		super.onDestroy();
	}
}
