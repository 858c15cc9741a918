/*
 * Forwards straight to HomeActivity and finishes itself, so it never stays on the back stack.
 */
package com.baidu.giftplatform.activity;

import android.content.Intent;
import android.os.Bundle;

public class NotificationJumpActivity extends RootActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}
}
