/*
 * Reacts to the SAPI login outcome. Failure shows the result code in a toast and closes the
 * screen, success closes it with a prompt to grab, and the forgot-password link opens
 * ForgetPwdActivity.
 */
package com.baidu.giftplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class LoginAuthorizationListener extends AuthorizationListener {
	final Activity activity;

	LoginAuthorizationListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(int result, String message) {
		// A result of -1 would read 登录失败(-1).
		Toast.makeText(activity, String.format("登录失败(%d)", result),
				Toast.LENGTH_SHORT).show();
		activity.finish();

	}

	// 打开忘记密码页面
	@Override
	public boolean onForgetPwd() {

		Intent intent = new Intent(activity, ForgetPwdActivity.class);
		activity.startActivity(intent);

		return true;
	}

	@Override
	public void onSuccess() {
		activity.finish();
		Toast.makeText(activity, "登录成功，请点击抢号！", Toast.LENGTH_SHORT).show();
	}
}
