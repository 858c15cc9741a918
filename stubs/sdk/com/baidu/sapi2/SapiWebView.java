// Stand-in for the sign-in SDK's SapiWebView: the WebView showing the SDK's login,
// forgotten-password and social sign-in pages. Its pages are blank; what a user does on them is
// done by calling signIn, failSignIn, forgetPwd, socialLogin or back on the showing view
// (SapiWebView.showing()) from a try or a test. It never signs in by itself.
package com.baidu.sapi2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;

import java.util.ArrayList;

public class SapiWebView extends WebView {
	public interface OnFinishCallback {
		void onFinish();
	}

	public interface OnBackCallback {
		void onBack();
	}

	/** Views that loaded a page, the latest last. */
	private static final ArrayList<SapiWebView> shown = new ArrayList<SapiWebView>();

	private OnFinishCallback finishCallback;
	private OnBackCallback backCallback;
	private AuthorizationListener authorizationListener;
	private Handler socialLoginHandler;
	private View noNetworkView;
	private View timeoutView;

	public SapiWebView(Context context) {
		super(context);
	}

	public SapiWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The view the user sees now: the latest one of this app run that loaded a page and whose
	 * screen is neither finishing nor destroyed; null when there is none.
	 */
	public static SapiWebView showing() {
		for (int i = shown.size() - 1; i >= 0; i--) {
			SapiWebView view = shown.get(i);
			Context context = view.getContext();
			if (context.getApplicationContext() != SapiAccountManager.getInstance().configuration.context) {
				shown.remove(i);
			} else if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
				return view;
			}
		}
		return null;
	}

	public void setOnFinishCallback(OnFinishCallback callback) {
		finishCallback = callback;
	}

	public void setOnBackCallback(OnBackCallback callback) {
		backCallback = callback;
	}

	public void setAuthorizationListener(AuthorizationListener listener) {
		authorizationListener = listener;
	}

	/** The handler hears a message whose what is the SocialType code the user picked. */
	public void setSocialLoginHandler(Handler handler) {
		socialLoginHandler = handler;
	}

	public void setNoNetworkView(View view) {
		noNetworkView = view;
	}

	public void setTimeoutView(View view) {
		timeoutView = view;
	}

	public void loadLogin() {
		show("login");
	}

	public void loadForgetPwd() {
		show("forgetpwd");
	}

	public void loadSocialLogin(SocialType type) {
		show("social/" + type.name());
	}

	/** The stand-in starts no screen for a result of its own, so it has nothing to take here. */
	public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
	}

	private void show(String page) {
		shown.remove(this);
		shown.add(this);
		loadUrl("about:blank#" + page);
	}

	@Override
	public void destroy() {
		shown.remove(this);
		super.destroy();
	}

	/**
	 * The user signs in on this page as userName: the session then answers a token for that user
	 * (getSession("bduss")), the listener hears onSuccess and the page reports it is finished.
	 */
	public void signIn(String userName) {
		SapiAccountManager.getInstance().signIn(userName);
		authorizationListener.onSuccess();
		if (finishCallback != null) {
			finishCallback.onFinish();
		}
	}

	/** The sign-in on this page fails with the SDK's error code and message. */
	public void failSignIn(int code, String message) {
		authorizationListener.onFailed(code, message);
	}

	/** The user taps "forgot password"; unless the app shows its own page, this view loads it. */
	public void forgetPwd() {
		if (!authorizationListener.onForgetPwd()) {
			loadForgetPwd();
		}
	}

	/** The user taps the sign-in button of a social platform. */
	public void socialLogin(SocialType type) {
		socialLoginHandler.sendEmptyMessage(type.getType());
	}

	/** The user taps the page's back button. */
	public void back() {
		if (backCallback != null) {
			backCallback.onBack();
		}
	}
}
