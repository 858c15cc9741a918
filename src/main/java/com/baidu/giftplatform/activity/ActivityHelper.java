/*
 * Stores one Activity reference, set at construction and never changed.
 */
package com.baidu.giftplatform.activity;

import android.app.Activity;

/**
 * Kept by BaseActivity for its screen; BaseActivity only constructs it.
 */
class ActivityHelper {

	final Activity activity;

	ActivityHelper(Activity activity) {
		this.activity = activity;
	}

}
