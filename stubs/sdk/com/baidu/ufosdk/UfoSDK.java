// Stand-in for the feedback SDK's UfoSDK: there is no feedback server to set up, and the FAQ /
// feedback screen is asked for with an intent action that no stand-in screen answers.
package com.baidu.ufosdk;

import android.content.Context;
import android.content.Intent;

public class UfoSDK {
	public static void init(Context context) {
	}

	public static Intent getStartFaqIntent(Context context) {
		return new Intent("com.baidu.ufosdk.FAQ").setPackage(context.getPackageName());
	}
}
