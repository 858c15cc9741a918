/*
 * Runs FloatWindowService with a faked list of running processes and reads the views it adds
 * through the window manager shadow. When a stored game is in front, a FloatingHintView bubble
 * appears; tapping it opens a GiftListPanel of that game's codes. The service checks the front app
 * on its own timer thread, so tests poll with waitFor and then run the main looper's posted work
 * with idle. Every test starts with GAME stored, and teardown destroys the service and hides both
 * overlays so windows don't carry into the next test.
 */
package com.baidu.giftplatform.service;

import static com.baidu.giftplatform.Steps.store;
import static com.baidu.giftplatform.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.adapter.GiftPanelAdapter;
import com.baidu.giftplatform.activity.HomeActivity;
import com.baidu.giftplatform.apputil.OverlayWindow;
import com.baidu.giftplatform.beans.GiftDetail;
import com.baidu.giftplatform.view.FloatingHintView;
import com.baidu.giftplatform.view.GiftListPanel;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating hint over a stored game in front, and its panel of that game's codes. */
@RunWith(RobolectricTestRunner.class)
public class FloatHintTest {
	private static final String GAME = "com.carrot.carrotfantasy";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by startWith; it stays null when a test never starts the service, hence the check in
	 * stop.
	 */
	private ServiceController<FloatWindowService> service;

	@Before
	public void storeGame() {
		store(GAME);
	}

	@After
	public void stop() {
		if (service != null) {
			service.destroy();
		}
		OverlayWindow.hideTip(app);
		OverlayWindow.hideFloat(app);
	}

	@Test
	public void storedGameInFrontShowsTheHintWhoseTapListsAndCopiesItsCodes() {
		for (int i = 1; i <= 4; i++) {
			// Four type-0 codes for GAME, one type-1 code, and one code of another game, so the
			// count and the filtering can both be checked.
			AppContext.database.save(new GiftDetail(GAME, i, "礼包" + i, "", "", "CODE-" + i, 0));
		}
		AppContext.database.save(new GiftDetail(GAME, 5, "淘号", "", "", "TAO-5", 1));
		AppContext.database.save(new GiftDetail("com.other.game", 6, "别家", "", "", "OTHER-6", 0));
		startWith(GAME);
		GiftListPanel panel = openPanel();
		// Tapping the hint swaps it for the panel.
		assertNull(window(FloatingHintView.class));
		// The title counts only GAME's type-0 codes: 4, leaving out TAO-5 and OTHER-6.
		assertEquals("已抢到4个礼包", ((TextView) panel.findViewById(R.id.widget_gift_hit_title)).getText().toString());
		ListView list = panel.findViewById(R.id.widget_gifts_show_list);
		assertEquals(3, list.getAdapter().getCount()); // type 0 only, at most three
		assertEquals("CODE-1", ((GiftDetail) list.getAdapter().getItem(0)).getCardNo());

		// Copying the first code puts it on the clipboard, shows a toast, closes the panel and
		// brings the hint back.
		list.getChildAt(0).findViewById(R.id.gift_button).performClick();
		idle();
		assertEquals("CODE-1", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("礼包码已复制", ShadowToast.getTextOfLatestToast());
		assertNull(window(GiftListPanel.class));
		assertTrue(window(FloatingHintView.class) != null);
	}

	@Test
	public void moreOpensHomeOnTheGrabTab() throws Exception {
		GiftServer server = GiftServer.start(); // home checks for an update
		try {
			// Home is set up with tab 0 selected so that a later switch to tab 1 can be seen.
			ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
			home.get().getTabWidget().getChildAt(0).performClick();
			startWith(GAME);
			// The panel's jump button closes the panel and starts HomeActivity.
			openPanel().findViewById(R.id.widget_btn_jump_to_jump_to_grab).performClick();
			assertNull(window(GiftListPanel.class));

			Intent more = shadowOf(app).getNextStartedActivity();
			assertEquals(HomeActivity.class.getName(), more.getComponent().getClassName());
			home.pause().newIntent(more).resume(); // HomeActivity is singleTask
			// The new intent moved the already running home page to tab 1.
			assertEquals(1, home.get().getTabHost().getCurrentTab());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aNonGameInFrontShowsNothingAndTheHintGoesWhenTheGameLeaves() {
		// awaitCheck is needed here because the expected result is that nothing appears; polling
		// for absence would pass before any check had run.
		startWith("com.example.notes");
		awaitCheck();
		assertEquals(0, windows().size());

		// The running service's next check sees GAME in front.
		inFront(GAME);
		GiftListPanel panel = openPanel();
		// GAME has no stored codes in this test, so the panel shows its empty container.
		assertTrue(panel.findViewById(R.id.gift_panel_empty_container).isShown());
		panel.findViewById(R.id.widget_gifts_show_close).performClick();
		assertNull(window(GiftListPanel.class));

		inFront("com.example.notes");
		// Once the front app is not a game, the hint is removed too, leaving no windows.
		waitFor(() -> windows().isEmpty());
	}

	@Test
	public void thePanelsHeaderOpensTheGamesCodesAndCloses() {
		// The Integer 0 fills the header slot at position 0, followed by one code.
		List<Object> items = new ArrayList<Object>(Arrays.asList(0, new GiftDetail(GAME, 1, "礼包1", "", "", "CODE-1", 0)));
		GiftPanelAdapter adapter = new GiftPanelAdapter(app, items, GAME);
		View header = adapter.getView(0, null, null);
		header.findViewById(R.id.gift_item_title_bar_game).performClick();
		// Tapping the game title starts an activity carrying GAME as the PackageName extra.
		assertEquals(GAME, shadowOf(app).getNextStartedActivity().getStringExtra("PackageName"));
		header.findViewById(R.id.gift_close_view).performClick();
		// The header's close control removes one item, taking the count from 2 to 1.
		assertEquals(1, adapter.getCount());
	}

	/** Waits for the hint over the game in front and taps it. */
	private GiftListPanel openPanel() {
		// The hint is added from work posted by the service's thread, so it has to be polled for.
		waitFor(() -> window(FloatingHintView.class) != null);
		window(FloatingHintView.class).findViewById(R.id.float_bubble).performClick();
		idle();
		return window(GiftListPanel.class);
	}

	/**
	 * The status check runs every 2 s on the service's timer thread and notes the front app each
	 * time it asks whether a game is in front: noted twice after being cleared, it has decided at
	 * least once on the app now in front; then runs what it posted.
	 */
	private static void awaitCheck() {
		for (int i = 0; i < 2; i++) {
			OverlayWindow.foregroundPackage = null;
			waitFor(() -> OverlayWindow.foregroundPackage != null);
		}
		idle();
	}

	private void startWith(String packageName) {
		inFront(packageName);
		service = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
	}

	private void inFront(String packageName) {
		// The process list names the package as both process and package, using pid 1.
		RunningAppProcessInfo top = new RunningAppProcessInfo(packageName, 1, new String[] { packageName });
		top.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		top.processState = 2; // the top app
		// setProcesses replaces the whole list, so this package is the only one running.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(top));
	}

	private List<View> windows() {
		// The shadow lists the views added to the window manager, in the order they were added.
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		return wm.getViews();
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T window(Class<T> type) {
		// Returns the first view of the given type, or null when there is none.
		for (View view : windows()) {
			if (type.isInstance(view)) {
				return (T) view;
			}
		}
		return null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
