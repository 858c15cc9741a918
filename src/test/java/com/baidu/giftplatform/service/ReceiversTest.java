/*
 * Delivers system and push broadcasts to the app's manifest receivers and checks their effects:
 * the service started, AppFilter.needMatch, the stored game rows, and the notifications posted.
 * Broadcasts go through sendBroadcast followed by a main-looper idle, or straight to
 * AppChangedReceiver. The last test runs AppListenerService against a closed port and an onStart
 * with no intent, and passes if nothing throws.
 */
package com.baidu.giftplatform.service;

import static com.baidu.giftplatform.Steps.install;
import static com.baidu.giftplatform.Steps.store;
import static com.baidu.giftplatform.Steps.storedGames;
import static com.baidu.giftplatform.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.baidu.giftplatform.AppFilter;
import com.baidu.giftplatform.activity.SplashActivity;
import com.baidu.giftplatform.broadcastreceiver.AppChangedReceiver;

import java.io.IOException;
import java.util.List;

import giftserver.GiftServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The receivers declared in the manifest, reached by the broadcasts they listen for, and the app listener. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void bootStartsTheFloatWindowService() {
		// A boot broadcast starts the floating-window service.
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(FloatWindowService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void anAddedAppAsksForANewMatchAndARemovedOneLosesItsRow() {
		store("com.carrot.carrotfantasy");
		store("com.starfarm.mobile");
		// Cleared first, so the assertion below shows it was the added broadcast that set it.
		AppFilter.needMatch = false;
		packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes", false);
		assertTrue(AppFilter.needMatch);

		packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.carrot.carrotfantasy", false);
		// The removed carrot package loses its row; the other game stays.
		assertEquals(List.of("com.starfarm.mobile"), storedGames());

		// an update removes and re-adds the app, both flagged as replacing: the app stays stored
		packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.starfarm.mobile", true);
		packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.starfarm.mobile", true);
		assertEquals(List.of("com.starfarm.mobile"), storedGames());
	}

	/**
	 * Robolectric registers manifest receivers with their actions only, so a package: Uri never
	 * reaches them: the system's broadcast, checked to resolve to the declared receiver, is handed
	 * to it directly.
	 */
	private void packageBroadcast(String action, String packageName, boolean replacing) {
		// Built the way the system sends it: a package: data Uri plus EXTRA_REPLACING.
		Intent intent = new Intent(action, Uri.parse("package:" + packageName))
				.putExtra(Intent.EXTRA_REPLACING, replacing);
		// The manifest filter must resolve this intent, data included, to AppChangedReceiver as
		// its first receiver.
		assertEquals(AppChangedReceiver.class.getName(),
				app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
		new AppChangedReceiver().onReceive(app, intent);
	}

	@Test
	public void aPushNamingAStoredGameNotifiesAndTheNotificationOpensTheSplash() {
		store("com.carrot.carrotfantasy");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The message names no stored game, so no notification is posted.
		broadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra("message", "com.example.notes"));
		assertEquals(0, shadowOf(manager).getAllNotifications().size());

		// A comma-separated list in which one package is a stored game, so one notification is
		// posted.
		broadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra("message",
				"com.example.notes,com.carrot.carrotfantasy"));
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
		// The opened splash intent carries SplashGone set to true.
		assertTrue(opened.getBooleanExtra("SplashGone", false));
	}

	@Test
	public void appListenerOutlivesAFailedCheckAndARestartWithoutIntent() throws IOException {
		// Starting and stopping at once leaves a port with nothing listening, so the check's
		// request fails.
		GiftServer.start().stop(); // the check goes to a closed port and fails
		install("com.starfarm.mobile", "星光农场");
		ServiceController<AppListenerService> service = Robolectric.buildService(AppListenerService.class,
				new Intent().putExtra("isInstall", true).putExtra("packageName", "com.starfarm.mobile"))
				.create().startCommand(0, 1);
		// gameRequest is back to null once the failed check has ended.
		waitFor(() -> service.get().gameRequest == null);
		// A restart with no intent; the test passes as long as this doesn't throw.
		service.get().onStart(null, 2);
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		// Runs the receivers, which Robolectric delivers through the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
