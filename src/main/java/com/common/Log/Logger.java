/*
 * Verbose logging writes only when the static level is at least 4, so the default of 3 suppresses
 * it.
 */
package com.common.Log;

import android.util.Log;

public class Logger {

	public static int level = 3;

	public static void verbose(String tag, String message) {

		if (level >= 4)
			Log.v(tag, message);
	}

}
