/*
 * Tests the sign-in screens built on SapiWebView: password sign-in started from the grab button, a
 * failed sign-in, social sign-in through SocialLoginActivity and its result, back handling in the
 * forgot-password flow, and the WeChat callback entry. SapiWebView.showing() gives the web view of
 * the screen most recently set up, and the tests drive it directly to sign in, fail, or start the
 * other flows. Only the first test starts a GiftServer, since it is the only one that grabs after
 * signing in.
 */
package com.baidu.giftplatform.login;

import static com.baidu.giftplatform.Steps.install;
import static com.baidu.giftplatform.Steps.nextStarted;
import static com.baidu.giftplatform.Steps.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.giftplatform.AppFilter;
import com.baidu.giftplatform.R;
import com.baidu.giftplatform.activity.BaiduLoginBackActivity;
import com.baidu.giftplatform.activity.ForgetPwdActivity;
import com.baidu.giftplatform.activity.HomePageActivity;
import com.baidu.giftplatform.activity.QiangHaoResultActivity;
import com.baidu.giftplatform.login.wxapi.WXEntryActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.enums.SocialType;

import giftserver.GiftServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * Sets up the sign-in screen so that its SapiWebView is the showing one.
	 */
	private static BaiduLoginBackActivity openSignIn() {
		return Robolectric.buildActivity(BaiduLoginBackActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signInFromTheGrabTabThenGrabsForTheUser() throws Exception {
		// The server is stopped in finally, so a failed assertion does not leave it running.
		GiftServer server = GiftServer.start();
		try {
			install("com.carrot.carrotfantasy", "保卫萝卜");
			store("com.carrot.carrotfantasy");
			// With matching off, the grab goes straight to the stored game.
			AppFilter.needMatch = false;
			ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
			home.get().findViewById(R.id.iv_grab_button).performClick();
			// While signed out, the grab button opens the sign-in screen and sends no request.
			Intent signIn = shadowOf(home.get()).getNextStartedActivity();
			assertEquals(BaiduLoginBackActivity.class.getName(), signIn.getComponent().getClassName());
			assertTrue(server.served.isEmpty());

			// Home is paused and stopped while sign-in is on top, then restarted afterwards, as on
			// a device.
			home.pause().stop();
			Activity login = Robolectric.buildActivity(BaiduLoginBackActivity.class, signIn).setup().get();
			SapiWebView.showing().signIn("alice");
			assertEquals("登录成功，请点击抢号！", ShadowToast.getTextOfLatestToast());
			assertTrue(login.isFinishing());

			// the server hands codes only to a user whose BDUSS cookie it gets
			home.restart().start().resume();
			home.get().findViewById(R.id.iv_grab_button).performClick();
			// nextStarted runs the clock until the grab ends in the result screen.
			assertEquals(QiangHaoResultActivity.class.getName(), nextStarted(home.get()).getComponent().getClassName());
		} finally {
			server.stop();
		}
	}

	@Test
	public void failedSignInToastsTheCode() {
		Activity login = openSignIn();
		SapiWebView.showing().failSignIn(-201, "密码错误");
		// The toast carries the numeric error code, not the message text.
		assertEquals("登录失败(-201)", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		assertFalse(SapiAccountManager.getInstance().isLogin());
	}

	@Test
	public void socialSignInResultReachesTheSignInScreen() {
		Activity login = openSignIn();
		SapiWebView.showing().socialLogin(SocialType.QQ);
		idle();
		IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		// Social sign-in starts SocialLoginActivity for a result, with request code 1001.
		assertEquals(1001, started.requestCode);
		assertEquals(SocialLoginActivity.class.getName(), started.intent.getComponent().getClassName());

		Activity social = Robolectric.buildActivity(SocialLoginActivity.class, started.intent).setup().get();
		// showing() is now the social screen's web view, so the failure happens there and finishes
		// that screen.
		SapiWebView.showing().failSignIn(-301, "授权取消");
		assertTrue(social.isFinishing());
		// The result is handed back by hand, using the code and data the social screen set, as the
		// system would when it finishes.
		shadowOf(login).receiveResult(started.intent, shadowOf(social).getResultCode(), shadowOf(social).getResultIntent());
		assertEquals("登录失败(-301)", ShadowToast.getTextOfLatestToast());

		login = openSignIn();
		SapiWebView.showing().socialLogin(SocialType.SINA_WEIBO);
		idle();
		started = shadowOf(login).getNextStartedActivityForResult();
		social = Robolectric.buildActivity(SocialLoginActivity.class, started.intent).setup().get();
		// A successful social sign-in reaches the sign-in screen as the same success toast, and
		// that screen finishes.
		SapiWebView.showing().signIn("carol");
		shadowOf(login).receiveResult(started.intent, shadowOf(social).getResultCode(), shadowOf(social).getResultIntent());
		assertEquals("登录成功，请点击抢号！", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		assertTrue(SapiAccountManager.getInstance().isLogin());
	}

	@Test
	public void socialSignInWithoutATypeLoadsNothing() {
		Activity social = Robolectric.buildActivity(SocialLoginActivity.class).setup().get();
		assertTrue(social.isFinishing());
		// Without a social type the screen finishes and its web view never loads a page.
		assertNull(shadowOf((SapiWebView) social.findViewById(R.id.web)).getLastLoadedUrl());
	}

	@Test
	public void forgotPasswordBackWalksTheHistoryFirst() {
		Activity login = openSignIn();
		SapiWebView.showing().forgetPwd();
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(ForgetPwdActivity.class.getName(), intent.getComponent().getClassName());

		Activity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
		SapiWebView page = SapiWebView.showing();
		// the user goes from the flow's first page to its next one
		shadowOf(page).pushEntryToHistory("about:blank#forgetpwd");
		// With two history entries, the first back steps to the first page and the second, with no
		// history left, finishes the screen.
		shadowOf(page).pushEntryToHistory("about:blank#verify");
		page.back();
		assertFalse(forget.isFinishing());
		page.back();
		assertTrue(forget.isFinishing());
	}

	@Test
	public void weChatCallbackIsTakenWhereWeChatSendsItAndFinishes() {
		Intent callback = new Intent().setClassName(RuntimeEnvironment.getApplication(),
				"com.baidu.giftplatform.wxapi.WXEntryActivity");
		// WeChat sends its callback to .wxapi.WXEntryActivity in the app's package, and the
		// package manager resolves that name to the login.wxapi class as its target activity.
		assertEquals(WXEntryActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(callback, 0).activityInfo.targetActivity);
		// The entry activity finishes as soon as it is set up.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get().isFinishing());
	}
}
