// Stand-in for the statistics SDK's StatService: events and page visits go to the log instead of a
// statistics server.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
	private static final String TAG = "StatService";

	public static void onEvent(Context context, String eventId, String label) {
		Log.d(TAG, "event " + eventId + " " + label);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void setSessionTimeOut(int seconds) {
		Log.d(TAG, "session timeout " + seconds);
	}

	public static void setDebugOn(boolean debug) {
		Log.d(TAG, "debug " + debug);
	}

	public static void setSendLogStrategy(Context context, int strategy) {
		Log.d(TAG, "send log strategy " + strategy);
	}
}
