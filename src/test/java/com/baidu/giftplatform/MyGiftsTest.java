/*
 * Drives ShowUserGiftActivity, the list of the signed-in user's grabbed codes, against a local
 * GiftServer started fresh for each test. Every test begins with two installed and stored games. A
 * test that needs codes signs in and sends a GrabCardRequest for all stored games through
 * Steps.request before the screen opens, so the server holds codes for that user. The list helper
 * waits for either the filled list or the error layout, because the screen loads off the main
 * thread.
 */
package com.baidu.giftplatform;

import static com.baidu.giftplatform.Steps.install;
import static com.baidu.giftplatform.Steps.request;
import static com.baidu.giftplatform.Steps.signIn;
import static com.baidu.giftplatform.Steps.store;
import static com.baidu.giftplatform.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.giftplatform.activity.BaiduLoginBackActivity;
import com.baidu.giftplatform.activity.ShowGameGrabedGiftActivity;
import com.baidu.giftplatform.activity.ShowUserGiftActivity;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.requests.ApiRequest;
import com.baidu.giftplatform.requests.GrabCardRequest;

import giftserver.GiftServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyGiftsTest {

	private GiftServer server;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own server, stopped in tearDown, so served requests from one test
		// never show up in another.
		server = GiftServer.start();
		install("com.carrot.carrotfantasy", "保卫萝卜");
		install("com.starfarm.mobile", "星光农场");
		store("com.carrot.carrotfantasy");
		store("com.starfarm.mobile");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static Activity open() {
		return Robolectric.buildActivity(ShowUserGiftActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShowUserGiftActivity.class)).setup().get();
	}

	private static ListView list(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.iv_myqiangview);
		// Either outcome ends the wait: a visible list with an adapter after a good load, or
		// iv_normallayout after a failure; otherwise waitFor fails the test after 10 s.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
				|| activity.findViewById(R.id.iv_normallayout).getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void signedInListsTheUsersCodesByGame() {
		signIn("alice");
		// The grab goes through the same request path the screens use, so alice's codes exist on
		// the server before the list asks for them.
		request(new GrabCardRequest(AppContext.database.findAll(AppInfo.class)));

		Activity activity = open();
		ListView list = list(activity);

		// 保卫萝卜 with its two codes, then 星光农场 with its two
		assertEquals(6, list.getAdapter().getCount());
		// Row 0 is the 保卫萝卜 header and rows 1 and 2 are its codes; row 3 is the 星光农场 header and
		// rows 4 and 5 are its codes, which gives the count of 6.
		View carrot = list.getAdapter().getView(0, null, list);
		assertEquals("保卫萝卜", text(carrot, R.id.gift_item_name));
		View code = list.getAdapter().getView(1, null, list);
		assertEquals("LBCR-7K2M-Q9XA", text(code, R.id.widget_gift_title));
		code.findViewById(R.id.gift_button_action).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		View expired = list.getAdapter().getView(5, null, list);
		assertEquals("STAR-SPRG-0001", text(expired, R.id.widget_gift_title));
		// The code at row 5 is expired, so its action button takes no clicks.
		assertFalse(expired.findViewById(R.id.gift_button_action).isClickable());

		// the first game's row reused for the second game
		View star = list.getAdapter().getView(3, carrot, list);
		// Passing one header view in as the convertView for another header gives the same object
		// back, relabelled for the other game.
		assertSame(carrot, star);
		assertEquals("星光农场", text(star, R.id.gift_item_name));

		star.performClick();
		// Tapping a game header opens that game's grabbed codes, with its package name as the
		// PackageName extra.
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ShowGameGrabedGiftActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("com.starfarm.mobile", opened.getStringExtra("PackageName"));
	}

	@Test
	public void signedOutShowsTheSignInPanelAndSendsNothing() {
		Activity activity = open();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_unloginlayout).getVisibility());
		// With no user signed in, the screen sends no request to the server at all.
		assertTrue(server.served.isEmpty());
		activity.findViewById(R.id.myqiang_login).performClick();
		assertEquals(BaiduLoginBackActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedRequestShowsRetryAndTheRetryLists() {
		signIn("bob");
		request(new GrabCardRequest(AppContext.database.findAll(AppInfo.class)));
		// Points the static base URL at port 1 on the loopback address after the grab, so only the
		// list's own load fails.
		ApiRequest.baseUrl = "http://127.0.0.1:1/appGift";

		Activity activity = open();
		ListView list = list(activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_normallayout).getVisibility());
		// After a failed load the list stays INVISIBLE behind the error layout.
		assertEquals(View.INVISIBLE, list.getVisibility());

		// The base URL goes back to this test's server before bt_reload is tapped, so the reload
		// reaches it and lists the same six rows.
		ApiRequest.baseUrl = server.baseUrl;
		activity.findViewById(R.id.bt_reload).performClick();
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(6, list.getAdapter().getCount());
	}
}
