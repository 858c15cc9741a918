/*
 * Runs the home page's one-tap grab end to end against a local GiftServer, then the screens it
 * leads to: the result list, a game's latest codes, all of a game's grabbed codes and the
 * copy-code dialog. Each test starts a server, installs 保卫萝卜 with a launcher activity and 星光农场
 * without one, and turns AppFilter.needMatch off. grabToResult is the shared path: sign in, match
 * the installed apps, grab, then open the result screen from the intent the home page starts.
 * Timing goes through Steps.runUntil, which runs Robolectric's clock while requests finish on real
 * threads.
 */
package com.baidu.giftplatform.activity;

import static com.baidu.giftplatform.Steps.install;
import static com.baidu.giftplatform.Steps.runUntil;
import static com.baidu.giftplatform.Steps.signIn;
import static com.baidu.giftplatform.Steps.store;
import static com.baidu.giftplatform.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.AppFilter;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.requests.ApiRequest;

import java.time.Duration;

import giftserver.GiftServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One-tap grab, its result, a game's codes and the card dialog. */
@RunWith(RobolectricTestRunner.class)
public class GrabTest {

	private static final String CARROT = "com.carrot.carrotfantasy";
	private static final String STAR = "com.starfarm.mobile";

	private final Application app = RuntimeEnvironment.getApplication();
	private GiftServer server;

	@Before
	public void setUp() throws Exception {
		server = GiftServer.start();
		// With matching off, a tap grabs for the games already stored; tests that want the /isGame
		// match set it back to true.
		AppFilter.needMatch = false;
		install(CARROT, "保卫萝卜");
		// Only 保卫萝卜 gets a MAIN/LAUNCHER activity, so copying its code can open the game, while
		// 星光农场 ends in the not-installed toast.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(CARROT, CARROT + ".Main"));
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(CARROT, CARROT + ".Main"), main);
		install(STAR, "星光农场");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private HomePageActivity open() {
		return Robolectric.buildActivity(HomePageActivity.class).setup().get();
	}

	/** Taps grab and runs the clock until the grab has ended. */
	private static void grab(HomePageActivity page) {
		page.grabButton.performClick();
		// runUntil advances the clock too, so delays the page posts during the grab also elapse.
		runUntil(() -> !page.grabRunning);
	}

	private static void assertEndedWith(HomePageActivity page, String message) {
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, page.grabButton.getVisibility());
		// Whatever the outcome, the grab button is visible again and shows its idle label.
		assertEquals("一键抢号", page.grabText.getText().toString());
	}

	private static <T extends Activity> T start(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Signed in, a tap matches the installed apps, grabs and opens the result. */
	private QiangHaoResultActivity grabToResult() {
		AppFilter.needMatch = true;
		// An installed app that is not a game: of three installed apps the match must keep two, as
		// the filter text then says.
		install("com.example.notes", "记事本");
		signIn("alice");
		HomePageActivity page = open();
		grab(page);
		assertEquals("已安装2个游戏", ((TextView) page.findViewById(R.id.tv_filter_state_text)).getText().toString());
		Intent result = shadowOf(page).getNextStartedActivity();
		// The result screen receives the grab response's time as its currentTime extra.
		assertEquals(page.grabResponse.getCurrentTime(), result.getLongExtra("currentTime", 0));
		return start(result, QiangHaoResultActivity.class);
	}

	private static ListAdapter list(QiangHaoResultActivity result) {
		return ((ListView) result.findViewById(R.id.result_list)).getAdapter();
	}

	@Test
	public void signedInGrabReachesTheResultWithTheServersCodes() {
		QiangHaoResultActivity result = grabToResult();
		// The match comes before the grab, each as a single request, and no other paths are
		// served.
		assertEquals("[/isGame, /grabCard]", server.served.toString());

		Spanned title = (Spanned) ((TextView) result.findViewById(R.id.tv_title)).getText();
		assertEquals("已抢4礼包", title.toString());
		// The first size span of the title is 17 and ends at index 2, so it covers only "已抢" and
		// not the count.
		AbsoluteSizeSpan prefix = title.getSpans(0, 1, AbsoluteSizeSpan.class)[0];
		assertEquals(17, prefix.getSize());
		assertEquals(2, title.getSpanEnd(prefix)); // "已抢"
		// each game with its two codes
		ListAdapter rows = list(result);
		// Two game headers, each followed by its two codes, give 6 rows, with the first code at
		// row 1.
		assertEquals(6, rows.getCount());
		View code = rows.getView(1, null, null);
		assertEquals("LBCR-7K2M-Q9XA", ((TextView) code.findViewById(R.id.widget_gift_title)).getText().toString());

		// pulling the list hides the content, letting go shows it again
		View list = result.findViewById(R.id.result_list);
		View content = result.findViewById(R.id.result_layout);
		// A down at y 10 followed by moves to 100 and 200 makes a downward pull of 190 pixels.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 100); // the list takes the touch from the row
		touch(list, MotionEvent.ACTION_MOVE, 200);
		assertEquals(View.INVISIBLE, content.getVisibility());
		touch(list, MotionEvent.ACTION_UP, 200);
		assertEquals(View.VISIBLE, content.getVisibility());
	}

	private static void touch(View view, int action, float y) {
		// Down time and event time are both 0 and x stays at 10, so calls differ only in action
		// and y.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	@Test
	public void aGameRowOpensItsCodesAndExpiredOnesLeadToAllGrabbedCodes() {
		QiangHaoResultActivity result = grabToResult();
		AppContext.database.save(new GameGiftDetail(STAR, "星光农场", 2, null, 0)); // a second row of the game: no doubled codes
		// Row 3 is the 星光农场 header drawn into the view first made for row 0, so the click must
		// open the game that the row now shows.
		list(result).getView(3, list(result).getView(0, null, null), null).performClick(); // a recycled row
		ShowHasGiftActivity codes = start(shadowOf(app).getNextStartedActivity(), ShowHasGiftActivity.class);
		assertEquals("星光农场", ((TextView) codes.findViewById(R.id.tv_game_name)).getText().toString());
		// The count stays 2 even with the extra GameGiftDetail row saved for the game.
		assertEquals("2个礼包", ((TextView) codes.findViewById(R.id.tv_count)).getText().toString());
		assertEquals(3, codes.pageViews.get(0).getAdapter().getCount()); // the hint and two codes

		// another grab's time: no latest codes, the page leads to all grabbed codes
		codes = start(new Intent(app, ShowHasGiftActivity.class).putExtra("PackageName", STAR), ShowHasGiftActivity.class);
		// Without a currentTime extra the first page has no latest codes, and its row 0 carries
		// the more_gifts link.
		ListView latest = codes.pageViews.get(0);
		latest.getAdapter().getView(0, null, latest).findViewById(R.id.more_gifts).performClick();
		ShowGameGrabedGiftActivity all = start(shadowOf(app).getNextStartedActivity(), ShowGameGrabedGiftActivity.class);
		// All of 星光农场's grabbed codes: the two from this grab.
		assertEquals(2, ((ListView) all.findViewById(R.id.listView)).getAdapter().getCount());
	}

	private static String copyFrom(View row) {
		row.findViewById(R.id.gift_button_action).performClick();
		Dialog card = ShadowDialog.getLatestDialog();
		// The code is read from the dialog, so the clipboard is compared with what the user saw.
		String shown = ((TextView) card.findViewById(R.id.gift_card_text)).getText().toString();
		card.findViewById(R.id.get_gift_card_btn).performClick();
		assertFalse(card.isShowing());
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(shown, clipboard.getText().toString());
		// Running the clock 200 ms lets work posted after the copy run before the caller reads the
		// toast and the started activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return shown;
	}

	@Test
	public void copyPutsTheCodeOnTheClipboardAndOpensTheGame() {
		QiangHaoResultActivity result = grabToResult();
		assertEquals("LBCR-7K2M-Q9XA", copyFrom(list(result).getView(1, null, null)));
		assertEquals("已复制礼包代码，请在游戏中使用", ShadowToast.getTextOfLatestToast());
		Intent game = shadowOf(app).getNextStartedActivity();
		// Copying 保卫萝卜's code starts the launcher activity registered in setUp.
		assertEquals(new ComponentName(CARROT, CARROT + ".Main"), game.getComponent());

		// a recycled row copies its own code; 星光农场 has no launch screen
		View recycled = list(result).getView(4, list(result).getView(1, null, null), null);
		// Row 4 is 星光农场's first code; the view made for row 1 must now show and copy this row's
		// code.
		assertEquals("STAR-2GX7-HB4D", copyFrom(recycled));
		// 星光农场 has no launcher activity, so the copy ends in this toast instead of a launch.
		assertEquals("没有安装", ShadowToast.getTextOfLatestToast());
	}

	/** Taps grab, then backs out of it: cancel lets it go on, confirm stops it. */
	private static void tapAndConfirmExit(HomePageActivity page) {
		page.grabButton.performClick();
		// Back during a grab asks for confirmation: cancel leaves grabRunning set, while confirm
		// clears it at once.
		page.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
		assertTrue(page.grabRunning);
		page.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		assertFalse(page.grabRunning);
	}

	@Test
	public void confirmingExitStopsTheGrabInEitherPhaseAndALaterGrabGoesOn() {
		// during the match: a newly installed app is matched on resume, then the tap matches again
		AppFilter.needMatch = true;
		install("com.example.notes", "记事本");
		signIn("alice");
		HomePageActivity matching = open();
		// Opening the page with matching on starts a match by itself, so the test waits for
		// matchRequest to clear before tapping.
		waitFor(() -> matching.matchRequest == null);
		AppFilter.needMatch = true;
		// Clearing the served list leaves only the requests sent after the tap.
		server.served.clear();
		tapAndConfirmExit(matching);
		// The stopped match's request is waited out, then 3 s more of clock show that nothing
		// follows it.
		runUntil(() -> matching.matchRequest == null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Only the match was sent: the confirmed exit kept the grab from starting, so no result
		// screen opens and the label is reset.
		assertEquals("[/isGame]", server.served.toString());
		assertNull(shadowOf(matching).getNextStartedActivity());
		assertEquals("一键抢号", matching.grabText.getText().toString());
		// A later tap on the same page grabs normally and reaches the result screen.
		grab(matching);
		assertEquals(QiangHaoResultActivity.class.getName(), shadowOf(matching).getNextStartedActivity().getComponent().getClassName());

		// during the grab request
		HomePageActivity page = open();
		// This page does not match on open, so the exit here stops the grab request itself.
		tapAndConfirmExit(page);
		grab(page);
		assertNotNull(page.grabResponse); // a cancelled request delivers nothing
	}

	@Test
	public void noGamesNoGiftsAndNoNetworkEachEndInTheirMessage() {
		signIn("alice");
		HomePageActivity page = open();
		// With matching off and nothing stored, the grab has no games to ask for.
		grab(page);
		assertEndedWith(page, "您尚未安装游戏");

		install("com.androidemu.leo", "模拟器游戏");
		store("com.androidemu.leo"); // a game the server has no gifts for
		page = open();
		grab(page);
		assertEndedWith(page, "您安装的游戏暂无礼包");

		// Pointing the base URL at port 1 on the loopback address makes the grab's request fail,
		// which ends in the no-network message.
		ApiRequest.baseUrl = "http://127.0.0.1:1/appGift";
		page = open();
		grab(page);
		assertEndedWith(page, "似乎断网了，无法抢礼包哦~");
	}
}
