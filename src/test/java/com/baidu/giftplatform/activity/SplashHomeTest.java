/*
 * Covers SplashActivity and HomeActivity against a local GiftServer started for each test. The
 * splash matches the installed apps using the server and a local seed list kept as AppIsGame rows,
 * and saves the games it finds. It then opens the home screen after a delay, except when its
 * intent says to skip the splash or the task was only brought to the front. The home tests check
 * tab switching and colours across recreation and the my-games broadcast, and the update offer
 * that follows the server's latest version.
 */
package com.baidu.giftplatform.activity;

import static com.baidu.giftplatform.Steps.install;
import static com.baidu.giftplatform.Steps.store;
import static com.baidu.giftplatform.Steps.storedGames;
import static com.baidu.giftplatform.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.beans.AppIsGame;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import giftserver.GiftServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The splash, the home screen's tabs and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SplashHomeTest {

	/**
	 * Text colour of the selected tab; NORMAL is the colour of the others.
	 */
	private static final int SELECTED = Color.rgb(250, 126, 1);
	private static final int NORMAL = Color.rgb(221, 221, 221);

	private final Application app = RuntimeEnvironment.getApplication();
	private GiftServer server;

	@Before
	public void setUp() throws Exception {
		server = GiftServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private SplashActivity launch(Intent intent) {
		return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
	}

	private Intent launcher() {
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	/**
	 * Package names of all AppIsGame rows, the seed list that the splash reads and writes.
	 */
	private static List<String> seedList() {
		List<String> names = new ArrayList<String>();
		for (AppIsGame row : AppContext.database.findAll(AppIsGame.class)) {
			names.add(row.getPackageName());
		}
		return names;
	}

	@Test
	public void splashSyncsTheGamesThenOpensHome() {
		install("com.carrot.carrotfantasy", "保卫萝卜"); // seed list and server
		install("com.androidemu.leo", "模拟器游戏"); // seed list only
		install("com.starfarm.mobile", "星光农场"); // server only
		install("com.example.notes", "记事本"); // no game
		store("com.gone.game"); // no longer installed

		SplashActivity splash = launch(launcher());
		// The match runs on a real thread, and matchRequest is cleared once it has finished.
		waitFor(() -> splash.matchRequest == null);

		List<String> games = storedGames();
		// Carrot and leo come from the seed list and star from the server; notes is excluded and
		// com.gone.game is removed, leaving three games.
		assertEquals(3, games.size());
		assertTrue(games.contains("com.carrot.carrotfantasy"));
		assertTrue(games.contains("com.androidemu.leo"));
		assertTrue(games.contains("com.starfarm.mobile"));
		assertTrue(server.served.contains("/isGame"));

		// Home is not open yet because the splash waits on the clock; 4 s of clock are enough to
		// start HomeActivity and finish the splash.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(HomeActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void theSeedListIsWrittenOnlyWhenItHasFiftyRowsOrFewer() {
		List<AppIsGame> rows = new ArrayList<AppIsGame>();
		// Fills the table with exactly 50 rows before the first launch.
		for (int i = 0; i < 50; i++) {
			rows.add(new AppIsGame("com.known.game" + i, true));
		}
		AppContext.database.save(AppIsGame.class, rows);
		SplashActivity first = launch(launcher());
		waitFor(() -> first.matchRequest == null);
		// 保卫萝卜 is written to the seed list even though this test installs nothing.
		assertTrue(seedList().contains("com.carrot.carrotfantasy"));

		AppContext.database.deleteByWhere(AppIsGame.class, "packageName='com.carrot.carrotfantasy'");
		// The first launch left more than 50 rows, so the second launch must write nothing, and
		// the deleted row stays missing.
		assertTrue(seedList().size() > 50);
		SplashActivity second = launch(launcher());
		waitFor(() -> second.matchRequest == null);
		assertFalse(seedList().contains("com.carrot.carrotfantasy"));
	}

	@Test
	public void splashGoneOpensHomeAtOnceAndBroughtToFrontOnlyFinishes() {
		// SplashGone skips the splash: home starts during setup and no match request is made.
		SplashActivity gone = launch(new Intent(app, SplashActivity.class).putExtra("SplashGone", true));
		assertEquals(HomeActivity.class.getName(),
				shadowOf(gone).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gone.isFinishing());
		assertNull(gone.matchRequest);

		// When the launcher intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the splash only
		// finishes: it starts nothing and writes no seed rows.
		SplashActivity front = launch(launcher().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
		assertTrue(front.isFinishing());
		assertNull(shadowOf(front).getNextStartedActivity());
		assertTrue(AppContext.database.findAll(AppIsGame.class).isEmpty());
	}

	private static int tabColour(HomeActivity home, int tab) {
		return ((TextView) home.getTabWidget().getChildAt(tab).findViewById(R.id.main_tab_text)).getCurrentTextColor();
	}

	private static void assertTab(HomeActivity home, int tab) {
		assertEquals(tab, home.getTabHost().getCurrentTab());
		// The tab host and the activity's own currentTab must agree, and only the current tab's
		// text uses SELECTED.
		assertEquals(tab, home.currentTab);
		for (int i = 0; i < 3; i++) {
			assertEquals(i == tab ? SELECTED : NORMAL, tabColour(home, i));
		}
	}

	@Test
	public void tabsSwitchOnTapAndBroadcastAndSurviveRecreation() {
		// The controller is kept so the same screen can be recreated later.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		assertEquals(HomePageActivity.class, home.getLocalActivityManager().getCurrentActivity().getClass());
		assertEquals("已抢礼包", ((TextView) home.getTabWidget().getChildAt(0).findViewById(R.id.main_tab_text)).getText());

		// Tapping tab 2 swaps the embedded activity to ShowNativeGameActivity.
		home.getTabWidget().getChildAt(2).performClick();
		assertEquals(ShowNativeGameActivity.class, home.getLocalActivityManager().getCurrentActivity().getClass());
		assertEquals(SELECTED, tabColour(home, 2));

		// After recreate, controller.get() returns the new instance, which must come back on tab
		// 2.
		controller.recreate();
		home = controller.get();
		assertTab(home, 2);
		// the destroyed screen let go of its receiver; only the new one's is left
		assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
				.filter(r -> r.broadcastReceiver instanceof GroupBundleReceiver).count());

		// back on my games broadcasts jumpTo=1
		home.getLocalActivityManager().getCurrentActivity().onBackPressed();
		// The broadcast is delivered through the main looper; idling it lets HomeActivity switch
		// to tab 1.
		shadowOf(Looper.getMainLooper()).idle();
		assertTab(home, 1);

		home.getTabWidget().getChildAt(0).performClick();
		assertTab(home, 0);
		assertEquals(ShowUserGiftActivity.class, home.getLocalActivityManager().getCurrentActivity().getClass());
	}

	private Dialog updateDialogFor(String serverVersion) {
		server.latestVersion = serverVersion;
		// ShadowDialog keeps the latest dialog across screens within a test, so the one seen
		// before this home screen is kept to tell whether a new one appeared.
		Dialog before = ShadowDialog.getLatestDialog();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The version check runs off the main thread, and versionRequest is null once it has
		// finished.
		waitFor(() -> home.versionRequest == null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null means no dialog was shown for this server version.
		return dialog == before ? null : dialog;
	}

	@Test
	public void aNewerServerVersionOffersTheDownloadAnOlderOrEqualOneDoesNot() {
		Dialog offer = updateDialogFor("1.3.1");
		assertTrue(offer.isShowing());
		assertEquals("星河游戏1.3.1已经可以安装", ((TextView) offer.findViewById(R.id.information_text)).getText().toString());
		offer.findViewById(R.id.confirm_button).performClick();
		assertFalse(offer.isShowing());
		Intent download = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// Confirming opens the server's download URL with ACTION_VIEW.
		assertEquals(server.downloadUrl, download.getDataString());

		Dialog cancelled = updateDialogFor("2.0");
		cancelled.findViewById(R.id.cancel_button).performClick();
		assertFalse(cancelled.isShowing());
		// Cancelling closes the offer and starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());

		assertNull(updateDialogFor("1.2.5"));
		assertNull(updateDialogFor("1.3.0"));
		assertTrue(updateDialogFor("1.3.0.1").isShowing()); // an extra part after an equal prefix
	}
}
