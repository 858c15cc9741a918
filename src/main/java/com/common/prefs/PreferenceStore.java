/*
 * A process-wide singleton over SharedPreferences for string values. The first getInstance call
 * picks the store, and later calls ignore their Context. Above Honeycomb it uses a named
 * multi-process file; otherwise it uses the default preferences. Reads return "" or the given
 * default when the key is missing, and writes commit synchronously.
 */
package com.common.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

@SuppressLint("InlinedApi")
public class PreferenceStore {

	protected static PreferenceStore instance;

	protected Context context = null;

	protected static SharedPreferences prefs;

	/**
	 * Synchronized so two threads cannot both see a null instance and each replace prefs.
	 */
	public synchronized static PreferenceStore getInstance(Context context) {
		if (instance == null) {

			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				prefs = context.getSharedPreferences(
						"giftplatform_sharedpreference",
						Context.MODE_MULTI_PROCESS);
			} else {
				prefs = PreferenceManager.getDefaultSharedPreferences(context);
			}
			instance = new PreferenceStore();
		}

		return instance;
	}


	/**
	 * A missing key yields "" rather than null, so callers test the result with an emptiness
	 * check.
	 */
	public String getString(final String key) {

		String value = "";
		if (null != prefs) {
			value = prefs.getString(key, "");
		}

		return value;
	}

	public void putString(final String key, final String value) {

		if (null != prefs) {
			SharedPreferences.Editor edits = prefs.edit();
			edits.putString(key, value);
			// commit writes to disk before returning and blocks the calling thread.
			edits.commit();
		}

	}

	public String getStringWithDefault(final String key,
			final String defaultValue) {

		if (null != prefs) {
			return prefs.getString(key, defaultValue);
		}

		return defaultValue;
	}


}
