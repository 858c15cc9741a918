// Stand-in for the sign-in SDK's SapiAccountManager: the signed-in session. The session lives in the
// app's SharedPreferences, so it outlives the screens. Nobody is signed in until a user signs in on
// a showing SapiWebView (SapiWebView.signIn, called by a try or a test); it never signs in by
// itself. Shared accounts from other apps never arrive here, so the share listeners are only held.
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class SapiAccountManager {
	public interface ReceiveShareListener {
		void onReceiveShare();
	}

	public interface SilentShareListener {
		void onSilentShare();
	}

	private static final SapiAccountManager instance = new SapiAccountManager();
	private static ReceiveShareListener receiveShareListener;
	private static SilentShareListener silentShareListener;

	SapiConfiguration configuration;

	public static SapiAccountManager getInstance() {
		return instance;
	}

	public void init(SapiConfiguration configuration) {
		this.configuration = configuration;
	}

	public boolean isLogin() {
		return getSession("bduss") != null;
	}

	/** A value of the signed-in session ("bduss": the user's token), or null when signed out. */
	public String getSession(String key) {
		return session().getString(key, null);
	}

	/** Signs userName in: the session's token is the same each time for the same user. */
	void signIn(String userName) {
		String bduss = UUID.nameUUIDFromBytes(userName.getBytes(StandardCharsets.UTF_8)).toString();
		session().edit().putString("bduss", bduss).commit();
	}

	private SharedPreferences session() {
		return configuration.context.getSharedPreferences("sapi_session", Context.MODE_PRIVATE);
	}

	public static void registerReceiveShareListener(ReceiveShareListener listener) {
		receiveShareListener = listener;
	}

	public static void unregisterReceiveShareListener() {
		receiveShareListener = null;
	}

	public static void registerSilentShareListener(SilentShareListener listener) {
		silentShareListener = listener;
	}
}
