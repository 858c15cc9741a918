/*
 * Shared test steps: register installed apps with Robolectric's package manager, save games to
 * AppContext.database, sign in through the sign-in screen's SapiWebView, and run request tasks.
 * Requests and some checks run on real threads and post back to the main looper. The waiting
 * helpers therefore keep idling that looper, with a wall-clock limit of 10 s. waitFor keeps
 * Robolectric's clock still, while runUntil advances it so that delayed posts also run.
 */
package com.baidu.giftplatform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.baidu.giftplatform.activity.BaiduLoginBackActivity;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.sapi2.SapiWebView;
import com.common.request.RequestTask;
import com.common.request.Response;
import com.common.request.ResponseListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests do on the device: install apps, store games, sign in, wait for the requests. */
public final class Steps {

	private Steps() {
	}

	/** Installs an app in Robolectric's package manager. */
	public static void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// nonLocalizedLabel is what the package manager returns as the app's label, which the
		// screens show as the game name.
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Stores packageName as one of the user's games. */
	public static void store(String packageName) {
		AppInfo game = new AppInfo();
		// Only the package name is set; every other AppInfo field keeps its default.
		game.setPackageName(packageName);
		AppContext.database.save(game);
	}

	/**
	 * Package names of all stored games, in the order findAll returns them.
	 */
	public static List<String> storedGames() {
		List<String> names = new ArrayList<String>();
		for (AppInfo info : AppContext.database.findAll(AppInfo.class)) {
			names.add(info.getPackageName());
		}
		return names;
	}

	/** Signs user in on the app's sign-in screen. */
	public static void signIn(String user) {
		// Building the activity puts its SapiWebView on screen, and showing() then returns that
		// web view.
		Robolectric.buildActivity(BaiduLoginBackActivity.class).setup();
		SapiWebView.showing().signIn(user);
		// Runs whatever the sign-in posted to the main looper, so the session is in place when
		// signIn returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the task as the screens do and waits for the listener on the main looper. */
	public static Response request(RequestTask task) {
		// A one-slot array lets the listener hand the response out of the anonymous class.
		final Response[] result = new Response[1];
		task.StartRequest(new ResponseListener() {
			@Override
			public void onRequestComplete(Response response) {
				result[0] = response;
			}
		});
		// If the listener is never called, waitFor fails with "timed out" instead of blocking.
		waitFor(() -> result[0] != null);
		return result[0];
	}

	/** Idles the main looper, its clock standing, until done holds (10 s at most). */
	public static void waitFor(BooleanSupplier done) {
		waitFor(done, Duration.ZERO);
	}

	/** As waitFor, running the main looper's clock 100 ms a step (for the screens' delays). */
	public static void runUntil(BooleanSupplier done) {
		waitFor(done, Duration.ofMillis(100));
	}

	/** The next activity the given one starts, running the clock until it does. */
	public static Intent nextStarted(Activity activity) {
		final Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the first non-null one is kept
		// in the array as it is read.
		runUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	// Requests and the floating hint's status check run on real threads and post to the main looper.
	private static void waitFor(BooleanSupplier done, Duration step) {
		// The deadline uses wall-clock time because the work being waited on runs on real threads.
		// The condition is checked before any idling, so a condition that is already true returns
		// at once.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// With a zero step this only runs tasks that are already due; with 100 ms each pass
			// moves the clock on, so a 3 s delay takes 30 passes.
			shadowOf(Looper.getMainLooper()).idleFor(step);
			try {
				// The short sleep gives the background threads time to post their results before
				// the next check.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt is rethrown unchecked, so the test fails instead of waiting on.
				throw new RuntimeException(e);
			}
		}
	}
}
