package com.baidu.giftplatform.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.activity.BaiduLoginBackActivity;
import com.baidu.giftplatform.activity.SplashActivity;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.beans.AppIsGame;
import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.beans.GiftDetail;
import com.baidu.giftplatform.response.GrabCardResponse;
import com.baidu.giftplatform.response.UpdateAppResponse;
import com.baidu.giftplatform.response.UserGiftResponse;
import com.baidu.sapi2.SapiWebView;
import com.common.request.RequestTask;
import com.common.request.Response;
import com.common.request.ResponseListener;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import giftserver.GiftServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GiftRequestsTest {

	private GiftServer server;

	@Before
	public void startServer() throws Exception {
		server = GiftServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the task as the screens do and waits for the listener on the main looper. */
	public static Response request(RequestTask task) {
		final Response[] result = new Response[1];
		task.StartRequest(new ResponseListener() {
			@Override
			public void onRequestComplete(Response response) {
				result[0] = response;
			}
		});
		waitFor(() -> result[0] != null);
		return result[0];
	}

	/** Idles the main looper until done holds (10 s at most). */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static void install(String packageName, String label) {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	private static List<AppInfo> apps(String... packageNames) {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		for (String packageName : packageNames) {
			AppInfo app = new AppInfo();
			app.setPackageName(packageName);
			apps.add(app);
		}
		return apps;
	}

	private static List<GiftDetail> gifts() {
		return AppContext.database.findAll(GiftDetail.class);
	}

	@Test
	public void splashMatchesUnknownAppsAndStoresTheGames() {
		install("com.starfarm.mobile", "星光农场");
		install("com.example.notes", "Notes");

		Robolectric.buildActivity(SplashActivity.class).setup();
		waitFor(() -> AppContext.database.findAllByWhere(AppIsGame.class,
				"packageName='com.example.notes'").size() > 0);

		assertFalse(AppContext.database.findAllByWhere(AppIsGame.class,
				"packageName='com.example.notes'").get(0).isGame());
		List<AppInfo> stored = AppContext.database.findAll(AppInfo.class);
		assertEquals(1, stored.size());
		assertEquals("com.starfarm.mobile", stored.get(0).getPackageName());
	}

	@Test
	public void grabStoresStampedRowsAndNeverHandsOutACodeTwice() {
		signIn("alice");
		Response first = request(new GrabCardRequest(apps("com.carrot.carrotfantasy", "com.starfarm.mobile")));
		GrabCardResponse grab = (GrabCardResponse) first.getData();
		assertEquals(4, grab.getQiangNum());
		assertEquals(2, AppContext.database.findAll(GameGiftDetail.class).size());
		assertEquals(4, AppContext.database.findAllByWhere(GiftDetail.class,
				"currentTime=" + grab.getCurrentTime()).size());

		Response second = request(new GrabCardRequest(apps("com.carrot.carrotfantasy", "com.mojing.kingdom")));
		assertEquals(1, ((GrabCardResponse) second.getData()).getQiangNum());
		Set<String> codes = new HashSet<String>();
		for (GiftDetail gift : gifts()) {
			assertTrue(gift.getCardNo(), codes.add(gift.getCardNo()));
		}
		assertEquals(5, codes.size());
	}

	@Test
	public void userGiftReplacesTheCachedCodes() {
		signIn("bob");
		request(new GrabCardRequest(apps("com.gameley.tar2.baidu")));
		AppContext.database.save(new GiftDetail("com.old.game", 1, "旧礼包", "", "", "OLD-CODE", 0));

		Response response = request(new UserGiftRequest(apps("com.gameley.tar2.baidu")));

		assertEquals("succ", response.getMessage());
		assertEquals(1, ((UserGiftResponse) response.getData()).getallGiftQuantity());
		List<GiftDetail> cached = gifts();
		assertEquals(1, cached.size());
		assertEquals("TAR2-5RZ8-KP3L", cached.get(0).getCardNo());
	}

	@Test
	public void appVersionCarriesTheServersVersionAndUrl() {
		server.latestVersion = "1.4.2";
		UpdateAppResponse update = (UpdateAppResponse) request(new AppVersionRequest()).getData();
		assertEquals("1.4.2", update.getVersion());
		assertEquals(server.downloadUrl, update.getUrl());
	}

	@Test
	public void failuresBecomeErrorResponses() throws Exception {
		// signed out: the server refuses the grab
		Response refused = request(new GrabCardRequest(apps("com.carrot.carrotfantasy")));
		assertEquals(5002, refused.getStatusCode());
		assertTrue(gifts().isEmpty());

		// a page that is not the server's JSON
		HttpServer portal = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		portal.createContext("/", exchange -> {
			byte[] page = "<html>login</html>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		portal.start();
		ApiRequest.baseUrl = "http://127.0.0.1:" + portal.getAddress().getPort();
		Response malformed = request(new IsGameRequest(apps("com.carrot.carrotfantasy")));
		portal.stop(0);
		assertEquals(5001, malformed.getStatusCode());

		// nothing listening
		Response down = request(new AppVersionRequest());
		assertEquals(5000, down.getStatusCode());
	}

	/** Signs user in on the app's sign-in screen. */
	public static void signIn(String user) {
		Robolectric.buildActivity(BaiduLoginBackActivity.class).setup();
		SapiWebView.showing().signIn(user);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
