/*
 * Drives each screen and the app-listener service under Robolectric against a local GiftServer,
 * and checks which activity each one starts next, what it stores and what it shows. The Steps
 * helpers set up state: install fakes installed apps, store writes game rows, waitFor polls for
 * work done on background threads, and nextStarted reads the intent a screen launched. Screens
 * that grab codes need an account first, which signIn provides through the login screen's web
 * view. Every test gets a fresh server in start, and needMatch is reset there so that matching
 * runs from scratch.
 */
package com.baidu.giftplatform.other;

import static com.baidu.giftplatform.Steps.install;
import static com.baidu.giftplatform.Steps.nextStarted;
import static com.baidu.giftplatform.Steps.store;
import static com.baidu.giftplatform.Steps.storedGames;
import static com.baidu.giftplatform.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.AppFilter;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.activity.BaiduLoginActivity;
import com.baidu.giftplatform.activity.GetGiftActivity;
import com.baidu.giftplatform.activity.GrabCardActivity;
import com.baidu.giftplatform.activity.GrabingGiftActivity;
import com.baidu.giftplatform.activity.HomeActivity;
import com.baidu.giftplatform.activity.NewHomePageActivity;
import com.baidu.giftplatform.activity.NewSplashActivity;
import com.baidu.giftplatform.activity.NewUserTutorialsActivity;
import com.baidu.giftplatform.activity.NotificationJumpActivity;
import com.baidu.giftplatform.activity.QiangHaoResultActivity;
import com.baidu.giftplatform.activity.TestActivity;
import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.beans.GiftDetail;
import com.baidu.giftplatform.beans.GrabCard;
import com.baidu.giftplatform.service.AppListenerService;
import com.baidu.giftplatform.view.MarkableImageView;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import java.time.Duration;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens and the service from other versions, each started with the intent its code reads. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

	/**
	 * Started before and stopped after every test, so no server state carries from one test to the
	 * next.
	 */
	private GiftServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		server = GiftServer.start();
		AppFilter.needMatch = true; // as at a fresh start: the installed apps are not matched yet
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void baiduLoginSignsInAndCloses() {
		BaiduLoginActivity login = signIn("alice");
		assertTrue(SapiAccountManager.getInstance().isLogin());
		assertTrue(login.isFinishing());
		assertEquals("登录成功，请点击抢号！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newSplashSyncsTheInstalledGamesAndOpensHome() {
		install("com.carrot.carrotfantasy", "保卫萝卜"); // in the seeded game list
		install("com.starfarm.mobile", "星光农场"); // only the server knows it is a game
		install("com.example.notes", "记事本");
		NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
		waitFor(() -> storedGames().size() == 2); // the server's answer, before the splash's 4 s pass
		// The notes app is filtered out, and the two games come back in this order.
		assertEquals(Arrays.asList("com.carrot.carrotfantasy", "com.starfarm.mobile"), storedGames());
		assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void newHomePageMatchesGrabsAndOpensTheResult() {
		install("com.carrot.carrotfantasy", "保卫萝卜");
		signIn("bob");
		NewHomePageActivity home = Robolectric.buildActivity(NewHomePageActivity.class).setup().get();
		// Polls until the home page has finished matching the installed apps and cleared the flag.
		// Only then is the installed-count text settled: one install gives "已安装1个游戏".
		waitFor(() -> !AppFilter.needMatch);
		assertEquals("已安装1个游戏", ((TextView) home.findViewById(R.id.load_installed_count)).getText().toString());

		home.findViewById(R.id.grab_button).performClick();
		// The result screen is launched only once the grab's answer has arrived, so this intent
		// already carries the grab's currentTime.
		Intent result = nextStarted(home);
		assertEquals(QiangHaoResultActivity.class.getName(), result.getComponent().getClassName());
		// the result screen reads this grab's two codes by the time it passes on
		assertEquals(2, AppContext.database.findAllByWhere(GiftDetail.class,
				"currentTime=" + result.getLongExtra("currentTime", -1)).size());

		// 确定 in the exit dialog after the server has answered: no result opens
		store("com.gameley.tar2.baidu"); // a second game, its codes not yet handed to bob
		// A second home page whose grab goes to the server. The test steps in after the answer but
		// before the result opens.
		NewHomePageActivity again = Robolectric.buildActivity(NewHomePageActivity.class).setup().get();
		again.findViewById(R.id.grab_button).performClick();
		// the answer is in once the jump to the result waits on the main looper
		waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
		// The back press comes while the jump is still scheduled, so it opens the exit dialog;
		// confirming the dialog must drop that pending jump.
		again.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		// Runs every task scheduled within the next 5 s. A jump that survived the dialog would
		// have started by now, so the null check below proves it was dropped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(again).getNextStartedActivity());
		// The grab button's label is back at its idle text.
		assertEquals("一键抢号", ((TextView) again.findViewById(R.id.grab_text)).getText().toString());
	}

	@Test
	public void grabingGiftGrabsForTheStoredGamesAndEndsInTheResult() {
		install("com.carrot.carrotfantasy", "保卫萝卜");
		store("com.carrot.carrotfantasy");
		signIn("carol");
		// setup runs the activity through create, start and resume, and the grab for the stored
		// carrot game starts straight away.
		GrabingGiftActivity grabbing = Robolectric.buildActivity(GrabingGiftActivity.class).setup().get();
		Intent result = nextStarted(grabbing);
		assertEquals(QiangHaoResultActivity.class.getName(), result.getComponent().getClassName());
		assertTrue(result.getBooleanExtra("httpSucc", false));
		// The server hands out two codes for the carrot game, reported through the qiangNum extra.
		assertEquals(2, result.getIntExtra("qiangNum", 0));
		assertTrue(grabbing.isFinishing());
	}

	@Test
	public void getGiftListsTheGrabbedCardsNewestFirst() {
		// With no GrabCard rows, the adapter's first item is the empty layout id itself. The list
		// is disabled so the placeholder row can't be tapped.
		ListView empty = Robolectric.buildActivity(GetGiftActivity.class).setup().get().findViewById(R.id.list_view);
		assertEquals(R.layout.listitem_empty_gift, empty.getAdapter().getItem(0));
		assertFalse(empty.isEnabled());

		// Two type-0 cards at times 100 and 200, plus one type-1 card, so both the ordering and
		// the filtering show up.
		saveCard(1, "CODE-OLD", 0, 100);
		saveCard(2, "CODE-NEW", 0, 200);
		saveCard(3, "CODE-TAO", 1, 300);
		ListView list = Robolectric.buildActivity(GetGiftActivity.class).setup().get().findViewById(R.id.list_view);
		// Row 0 is the header. Rows 1 and 2 are the type-0 codes, newest first: time 200
		// (CODE-NEW), then 100 (CODE-OLD).
		assertEquals(Arrays.asList("可用礼包", "CODE-NEW", "CODE-OLD"), Arrays.asList(rowText(list, 0, android.R.id.text1),
				rowText(list, 1, android.R.id.text2), rowText(list, 2, android.R.id.text2)));
		// The count is the header plus the two type-0 rows, so the type-1 card CODE-TAO is not
		// part of this list.
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void grabCardShowsTheEmptyCardOrTheGrabbedGamesAndGrabsAgain() {
		// The extras report a successful grab of 2 codes and a taoNum of 0.
		Intent intent = new Intent(app, GrabCardActivity.class).putExtra("httpSucc", true)
				.putExtra("qiangNum", 2).putExtra("taoNum", 0);
		// With no GameGiftDetail rows, the single item is the empty-card layout id.
		ListView empty = Robolectric.buildActivity(GrabCardActivity.class, intent).setup().get().findViewById(R.id.list_view);
		assertEquals(Arrays.asList((Object) R.layout.listitem_empty_card), Arrays.asList(empty.getAdapter().getItem(0)));
		assertEquals(1, empty.getAdapter().getCount());

		// One carrot game row holding 2 codes, which turns the screen from the empty card into a
		// header plus one game row.
		AppContext.database.save(new GameGiftDetail("com.carrot.carrotfantasy", "保卫萝卜", 2, null, 0));
		GrabCardActivity screen = Robolectric.buildActivity(GrabCardActivity.class, intent).setup().get();
		ListView list = screen.findViewById(R.id.list_view);
		assertEquals("已抢2礼包", rowText(list, 0, android.R.id.text1));
		assertEquals("保卫萝卜", rowText(list, 1, android.R.id.text1));
		assertTrue(list.isEnabled());

		// start_grab opens the grabbing screen and finishes this one.
		screen.findViewById(R.id.start_grab).performClick();
		assertEquals(GrabingGiftActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void tutorialPagesThroughToHome() {
		NewUserTutorialsActivity tutorial = Robolectric.buildActivity(NewUserTutorialsActivity.class).setup().get();
		ViewPager pager = tutorial.findViewById(R.id.pager);
		// Pages 1 to 3 in turn, without animation. On each page, indicator i (looked up by the
		// name img_icon0 to img_icon3) must use icon_current only where i equals the page.
		for (int page = 1; page < 4; page++) {
			pager.setCurrentItem(page, false);
			for (int i = 0; i < 4; i++) {
				ImageView indicator = tutorial.findViewById(tutorial.getResources().getIdentifier("img_icon" + i, "id",
						tutorial.getPackageName()));
				assertEquals(i == page ? R.drawable.icon_current : R.drawable.icon_other,
						shadowOf(indicator.getDrawable()).getCreatedFromResId());
			}
		}
		// The pager keeps neighbouring pages as children, so the start button is found as the one
		// visible among them. If none is visible, start stays null and the click below throws,
		// failing the test.
		View start = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.start);
			if (button.getVisibility() == View.VISIBLE) {
				start = button;
			}
		}
		start.performClick();
		assertEquals(HomeActivity.class.getName(), nextStarted(tutorial).getComponent().getClassName());
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void notificationJumpOpensHome() {
		NotificationJumpActivity jump = Robolectric.buildActivity(NotificationJumpActivity.class).setup().get();
		assertEquals(HomeActivity.class.getName(), nextStarted(jump).getComponent().getClassName());
		assertTrue(jump.isFinishing());
	}

	@Test
	public void testActivityShowsTheFloatingWindowLayout() {
		TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
		// The content frame holds exactly one child, the inflated layout.
		assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void markableImageViewDrawsInItsOwnCorner() {
		// Laid out as a 200×200 box at (200, 300), away from the origin, so that any use of parent
		// coordinates would show in the drawn position.
		MarkableImageView view = new MarkableImageView(app);
		view.layout(200, 300, 400, 500);
		float[] at = new float[2];
		// The canvas records only where drawBitmap places the mark and draws nothing.
		view.draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				at[0] = left;
				at[1] = top;
			}
		});
		// The mark lands at (30, 30) in the view's own coordinates, not offset by the layout
		// position of (200, 300).
		assertEquals(30f, at[0], 0);
		assertEquals(30f, at[1], 0);
	}

	@Test
	public void appListenerStoresAnInstalledGameAndDropsItWhenRemoved() {
		install("com.starfarm.mobile", "星光农场");
		install("com.carrot.carrotfantasy", "保卫萝卜");
		// isInstall true plus packageName tells the service which package was added.
		Intent added = new Intent(app, AppListenerService.class).putExtra("isInstall", true)
				.putExtra("packageName", "com.starfarm.mobile");
		ServiceController<AppListenerService> service = Robolectric.buildService(AppListenerService.class, added)
				.create().startCommand(0, 1);
		// a second install while the first check is out is checked after it
		service.withIntent(new Intent(added).putExtra("packageName", "com.carrot.carrotfantasy")).startCommand(0, 2);
		// Both installs end up stored once the server has answered the two checks in turn.
		waitFor(() -> storedGames().size() == 2);

		// A copy of added, so the package is still com.starfarm.mobile; only isInstall flips to
		// false, turning this into a removal.
		service.withIntent(new Intent(added).putExtra("isInstall", false)).startCommand(0, 3);
		waitFor(() -> storedGames().equals(List.of("com.carrot.carrotfantasy")));
	}

	/** The user signs in on BaiduLoginActivity's web view. */
	private static BaiduLoginActivity signIn(String user) {
		// The login activity must be set up first so that there is a showing web view for the
		// sign-in.
		BaiduLoginActivity login = Robolectric.buildActivity(BaiduLoginActivity.class).setup().get();
		SapiWebView.showing().signIn(user);
		return login;
	}

	/**
	 * The gift name is derived from the id, so giftId 2 gives "礼包2".
	 */
	private static void saveCard(int giftId, String cardNo, int type, long time) {
		GrabCard card = new GrabCard();
		card.setGiftId(giftId);
		card.setGiftName("礼包" + giftId);
		card.setCardNo(cardNo);
		card.setType(type);
		card.setTime(time);
		AppContext.database.save(card);
	}

	private static String rowText(ListView list, int position, int textId) {
		// Builds the row fresh through the adapter, with no convert view, rather than reading the
		// ListView's laid-out children, so rows off screen can be read too.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}
}
