/*
 * Handler that turns each message's what code into a SocialType and starts SocialLoginActivity
 * with it as the social_type extra, expecting a result under request code 1001.
 */
package com.baidu.giftplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.giftplatform.login.SocialLoginActivity;
import com.baidu.sapi2.utils.enums.SocialType;

class SocialLoginHandler extends Handler {
	final Activity activity;

	SocialLoginHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int type = msg.what;
		Intent intent = new Intent(activity, SocialLoginActivity.class);
		intent.putExtra("social_type", SocialType.getSocialType(type));
		activity.startActivityForResult(intent, 1001);
	}
}
