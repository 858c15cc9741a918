// Stand-in for the push SDK's PushManager: there is no push server, so starting the push service
// only logs; pushed messages reach a PushMessageReceiver as broadcasts (see there).
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
		Log.d("PushManager", "startWork " + loginType + " " + apiKey);
	}
}
