/*
 * Robolectric run of the whole app. It starts the local GiftServer, registers six packages with
 * the shadow package manager, launches the manifest's launcher activity and drives the main looper
 * past the splash delay. It then prints every visible text of the next screen and of any showing
 * dialog, and can write a PNG. The server is stopped in finally, even when a step throws.
 */
package com.baidu.giftplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import giftserver.GiftServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user would: the gift server stand-in on 127.0.0.1, a few installed apps,
 * the manifest's launcher activity, the 4 s splash, then prints the screen it reaches and saves
 * it as a PNG (-Dscreenshot=path.png). Run with: mvn -q test -Dtest=LaunchApp
 * HomeActivity's tabs run through the shadows in shadows/TabHostShadows (robolectric.properties).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		GiftServer server = GiftServer.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			install(app, "com.carrot.carrotfantasy", "保卫萝卜"); // in the seed list and the server's data
			install(app, "com.gameley.tar2.baidu", "3D终极狂飙2");
			install(app, "com.androidemu.leo", "模拟器游戏"); // in the seed list only
			install(app, "com.starfarm.mobile", "星光农场"); // only the server knows these two
			install(app, "com.mojing.kingdom", "魔境王国");
			install(app, "com.example.notes", "记事本"); // not a game

			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity splash = start(launch);
			System.out.println("== " + splash.getClass().getSimpleName());
			printTexts(splash.getWindow().getDecorView());

			// the splash's match request runs on a worker thread; then its 4 s delay
			settle(1000);
			// idleFor advances the paused main looper's clock, firing the splash's delayed
			// runnable without a real four-second wait.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			Intent next = shadowOf(splash).getNextStartedActivity();
			// No started activity means the splash did not move on, so the splash itself is
			// printed and saved.
			Activity screen = next != null ? start(next) : splash;
			settle(1000);

			System.out.println("== " + screen.getClass().getSimpleName());
			View decor = screen.getWindow().getDecorView();
			printTexts(decor);
			Dialog dialog = ShadowDialog.getLatestDialog();
			// getLatestDialog returns the last dialog created, so isShowing filters out one
			// already dismissed.
			if (dialog != null && dialog.isShowing()) {
				System.out.println("== dialog on top");
				printTexts(dialog.getWindow().getDecorView());
			}
			String path = System.getProperty("screenshot");
			if (path != null) {
				save(decor, path);
				System.out.println("screenshot: " + path);
			}
		} finally {
			server.stop();
		}
	}

	private static void install(Application app, String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Only packageName, versionName and a label are set, so versionCode stays at its default
		// of 0.
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// nonLocalizedLabel supplies the label without needing a string resource.
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		// The class is loaded from the intent's component name, so the intent must carry an
		// explicit component.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup drives the activity through create, start, post-create, resume and visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Runs the main looper while worker threads (HTTP calls) post their answers to it. */
	private static void settle(long millis) throws InterruptedException {
		// Polls for the given wall-clock time, idling the looper every 50 ms so answers posted by
		// worker threads run. The last idle catches any that were posted during the final sleep.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void printTexts(View view) {
		// A hidden view's whole subtree is skipped, since none of its children can be shown.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}

	private static void save(View view, String path) throws Exception {
		// The view must already be laid out, because a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		OutputStream out = new FileOutputStream(path);
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
