// Stand-in for the sign-in SDK's AuthorizationListener: told by a SapiWebView how a sign-in ended
// and when the user asks for a forgotten password.
package com.baidu.sapi2.shell.listener;

public abstract class AuthorizationListener {
	public abstract void onSuccess();

	public abstract void onFailed(int result, String message);

	/** True when the app shows its own forgotten-password page; false lets the web view load it. */
	public boolean onForgetPwd() {
		return false;
	}
}
