/*
 * Sends each request class through Steps.request and checks the parsed Response, along with the
 * GiftDetail and GameGiftDetail rows the requests leave in AppContext.database. Each test gets a
 * fresh GiftServer. The failure cases point ApiRequest.baseUrl elsewhere to produce the error
 * codes: at a small local HttpServer from serve that returns a fixed body, or at a port nothing
 * listens on.
 */
package com.baidu.giftplatform.requests;

import static com.baidu.giftplatform.Steps.request;
import static com.baidu.giftplatform.Steps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.beans.AppInfo;
import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.beans.GiftDetail;
import com.baidu.giftplatform.response.GrabCardResponse;
import com.baidu.giftplatform.response.UserGiftResponse;
import com.common.request.Response;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import giftserver.GiftServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request layer through RequestTask.StartRequest, as the screens call it, against the stand-in. */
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

	/**
	 * Each AppInfo carries only a package name, which is all the requests send.
	 */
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
	public void grabStoresStampedRowsAndNeverHandsOutACodeTwice() {
		// Signed in, so the server hands out codes instead of refusing.
		signIn("alice");
		Response first = request(new GrabCardRequest(apps("com.carrot.carrotfantasy", "com.starfarm.mobile")));
		GrabCardResponse grab = (GrabCardResponse) first.getData();
		// Four codes across two games: one GameGiftDetail row per game, and four GiftDetail rows
		// stamped with the response's currentTime.
		assertEquals(4, grab.getQiangNum());
		assertEquals(2, AppContext.database.findAll(GameGiftDetail.class).size());
		assertEquals(4, AppContext.database.findAllByWhere(GiftDetail.class,
				"currentTime=" + grab.getCurrentTime()).size());

		Response second = request(new GrabCardRequest(apps("com.carrot.carrotfantasy", "com.mojing.kingdom")));
		// Carrot again plus a new game yields only 1 new code, since carrot's codes were already
		// handed to alice.
		assertEquals(1, ((GrabCardResponse) second.getData()).getQiangNum());
		Set<String> codes = new HashSet<String>();
		// HashSet.add returns false on a repeat, and the failing assertion then names the repeated
		// code.
		for (GiftDetail gift : gifts()) {
			assertTrue(gift.getCardNo(), codes.add(gift.getCardNo()));
		}
		// 4 + 1 = 5 distinct codes.
		assertEquals(5, codes.size());
	}

	@Test
	public void userGiftReplacesTheCachedCodes() {
		signIn("bob");
		request(new GrabCardRequest(apps("com.gameley.tar2.baidu")));
		// An unrelated cached row that the user-gift answer must wipe out.
		AppContext.database.save(new GiftDetail("com.old.game", 1, "旧礼包", "", "", "OLD-CODE", 0));

		Response response = request(new UserGiftRequest(apps("com.gameley.tar2.baidu")));

		assertEquals("succ", response.getMessage());
		assertEquals(1, ((UserGiftResponse) response.getData()).getallGiftQuantity());
		List<GiftDetail> cached = gifts();
		assertEquals(1, cached.size());
		assertEquals("TAR2-5RZ8-KP3L", cached.get(0).getCardNo());
	}

	@Test
	public void failuresBecomeErrorResponses() throws Exception {
		// signed out: the server refuses the grab
		Response refused = request(new GrabCardRequest(apps("com.carrot.carrotfantasy")));
		// The server refuses an unsigned grab with 5002, and nothing is cached.
		assertEquals(5002, refused.getStatusCode());
		assertTrue(gifts().isEmpty());

		// a page that is not the server's JSON
		HttpServer portal = serve("<html>login</html>");
		// Reachable, but the body is not JSON, so parsing fails with 5001.
		Response malformed = request(new IsGameRequest(apps("com.carrot.carrotfantasy")));
		// baseUrl still points at this port after the stop, so the next request finds nothing
		// listening and gets 5000.
		portal.stop(0);
		assertEquals(5001, malformed.getStatusCode());

		// nothing listening
		Response down = request(new AppVersionRequest());
		assertEquals(5000, down.getStatusCode());
	}

	@Test
	public void aGameWithoutAGiftListLeavesTheOtherGamesGiftsCached() throws Exception {
		// The carrot entry has no giftList; the starfarm entry holds one code.
		String games = "[{\"packageName\":\"com.carrot.carrotfantasy\"},{\"packageName\":\"com.starfarm.mobile\","
				+ "\"giftList\":[{\"packageName\":\"com.starfarm.mobile\",\"cardNo\":\"STAR-1\",\"type\":0}]}]";
		HttpServer answers = serve("{\"gameList\":" + games + "}");
		// The request still succeeds and caches STAR-1 despite the entry without a list.
		assertEquals("succ", request(new UserGiftRequest(apps("com.starfarm.mobile"))).getMessage());
		assertEquals("STAR-1", gifts().get(0).getCardNo());
		answers.stop(0);

		// The same games with currentTime 5, so the grab stamps the cached STAR-1 row with 5.
		answers = serve("{\"currentTime\":5,\"gameList\":" + games + "}");
		request(new GrabCardRequest(apps("com.starfarm.mobile")));
		answers.stop(0);
		assertEquals(1, AppContext.database.findAllByWhere(GiftDetail.class, "currentTime=5").size());
	}

	/** A server at ApiRequest.baseUrl that answers every path with body. */
	private static HttpServer serve(String body) throws Exception {
		// Port 0 lets the system pick a free port, read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/", exchange -> {
			byte[] page = body.getBytes("UTF-8");
			// The length is the UTF-8 byte count, not the character count.
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
		// baseUrl is static and stays on this port after the server is stopped.
		ApiRequest.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		return server;
	}
}
