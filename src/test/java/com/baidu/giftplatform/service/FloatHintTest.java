package com.baidu.giftplatform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.apputil.OverlayWindow;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.beans.GiftDetail;
import com.baidu.giftplatform.view.FloatingHintView;
import com.baidu.giftplatform.view.GiftListPanel;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating hint over a stored game in front, and its panel of that game's codes. */
@RunWith(RobolectricTestRunner.class)
public class FloatHintTest {
	private static final String GAME = "com.carrot.carrotfantasy";
	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<FloatWindowService> service;

	@Before
	public void storeGame() {
		AppInfo game = new AppInfo();
		game.setPackageName(GAME);
		AppContext.database.save(game);
	}

	@After
	public void stop() {
		service.destroy();
		OverlayWindow.hideTip(app);
		OverlayWindow.hideFloat(app);
	}

	@Test
	public void storedGameInFrontShowsTheHintWhoseTapListsAndCopiesItsCodes() {
		for (int i = 1; i <= 4; i++) {
			AppContext.database.save(new GiftDetail(GAME, i, "礼包" + i, "", "", "CODE-" + i, 0));
		}
		AppContext.database.save(new GiftDetail(GAME, 5, "淘号", "", "", "TAO-5", 1));
		AppContext.database.save(new GiftDetail("com.other.game", 6, "别家", "", "", "OTHER-6", 0));
		startWith(GAME);
		await(() -> window(FloatingHintView.class) != null);

		window(FloatingHintView.class).findViewById(R.id.float_bubble).performClick();
		idle();
		GiftListPanel panel = window(GiftListPanel.class);
		assertEquals(null, window(FloatingHintView.class));
		assertEquals("已抢到4个礼包", ((TextView) panel.findViewById(R.id.widget_gift_hit_title)).getText().toString());
		ListView list = panel.findViewById(R.id.widget_gifts_show_list);
		assertEquals(3, list.getAdapter().getCount()); // type 0 only, at most three
		assertEquals("CODE-1", ((GiftDetail) list.getAdapter().getItem(0)).getCardNo());

		list.getChildAt(0).findViewById(R.id.gift_button).performClick();
		idle();
		assertEquals("CODE-1", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("礼包码已复制", ShadowToast.getTextOfLatestToast());
		assertEquals(null, window(GiftListPanel.class));
		assertTrue(window(FloatingHintView.class) != null);
	}

	@Test
	public void aNonGameInFrontShowsNothingAndTheHintGoesWhenTheGameLeaves() throws Exception {
		startWith("com.example.notes");
		Thread.sleep(500);
		idle();
		assertEquals(0, windows().size());

		inFront(GAME);
		await(() -> window(FloatingHintView.class) != null);
		window(FloatingHintView.class).findViewById(R.id.float_bubble).performClick();
		idle();
		assertTrue(window(GiftListPanel.class).findViewById(R.id.gift_panel_empty_container).isShown());

		inFront("com.example.notes");
		await(() -> windows().isEmpty());
	}

	private void startWith(String packageName) {
		inFront(packageName);
		service = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
	}

	private void inFront(String packageName) {
		RunningAppProcessInfo top = new RunningAppProcessInfo(packageName, 1, new String[] { packageName });
		top.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		top.processState = 2; // the top app
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(top));
	}

	private List<View> windows() {
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		return wm.getViews();
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T window(Class<T> type) {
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

	/** The status check runs every 2 s on the service's timer thread and posts to the main looper. */
	private static void await(BooleanSupplier done) {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
