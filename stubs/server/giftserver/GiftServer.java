// Stand-in for the gift server the app calls at ApiRequest.baseUrl (/isGame, /grabCard,
// /userGift, /appVersion). It listens on 127.0.0.1 at a free port and works from gifts.json beside
// it (games, their gifts and gift codes, the latest app version and its download path). The user is
// the BDUSS cookie; handed-out codes live in memory for the life of the server.
// GiftServer.start() starts one and points ApiRequest.baseUrl at it.
package giftserver;

import com.baidu.giftplatform.requests.ApiRequest;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GiftServer {

	/** What /appVersion answers; from gifts.json, a test may change them. */
	public String latestVersion;
	public String downloadUrl;
	public final String baseUrl;
	/** The paths asked for so far, e.g. "/userGift", in order. */
	public final List<String> served = Collections.synchronizedList(new ArrayList<String>());

	private final HttpServer http;
	private final Gson gson = new Gson();
	private final List<Game> games;
	private final Map<Integer, Integer> nextCode = new HashMap<Integer, Integer>();
	private final Map<Integer, Integer> taoHands = new HashMap<Integer, Integer>();
	private final Map<String, List<Held>> holdings = new HashMap<String, List<Held>>();

	static class Data {
		String version;
		String url;
		List<Game> games;
	}

	static class Game {
		int gameId;
		String packageName;
		String gameName;
		List<Gift> gifts;
	}

	static class Gift {
		int giftId;
		String giftName;
		String giftContent;
		String instructions;
		String endTime;
		List<String> codes;
	}

	static class Posted {
		String packageName;
	}

	/** One code a user holds: type 0 grabbed (the user's own), type 1 淘号 (already handed out). */
	static class Held {
		Game game;
		Gift gift;
		String code;
		int type;
		long time;
	}

	static class BadRequest extends Exception {
		final int status;

		BadRequest(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	/** Starts a server with a fresh copy of gifts.json and points the app at it. */
	public static GiftServer start() throws IOException {
		GiftServer server = new GiftServer();
		ApiRequest.baseUrl = server.baseUrl;
		return server;
	}

	private GiftServer() throws IOException {
		InputStream in = GiftServer.class.getResourceAsStream("gifts.json");
		Data data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
		in.close();
		games = data.games;
		latestVersion = data.version;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/appGift";
		downloadUrl = baseUrl + data.url;
		http.createContext("/appGift/", this::handle);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		Object answer;
		try {
			String path = exchange.getRequestURI().getPath().substring("/appGift".length());
			served.add(path);
			Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
			params.putAll(form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
			if (path.equals("/isGame")) {
				answer = isGame(posted(params));
			} else if (path.equals("/grabCard")) {
				answer = grabCard(user(exchange), posted(params));
			} else if (path.equals("/userGift")) {
				answer = userGift(user(exchange));
			} else if (path.equals("/appVersion")) {
				Map<String, Object> version = new LinkedHashMap<String, Object>();
				version.put("version", latestVersion);
				version.put("url", downloadUrl);
				answer = version;
			} else {
				throw new BadRequest(404, "no such path " + path);
			}
		} catch (BadRequest e) {
			status = e.status;
			answer = error(e.getMessage());
		} catch (RuntimeException e) {
			status = 400;
			answer = error("bad request: " + e.getMessage());
		}
		byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private Map<String, Object> isGame(List<Posted> apps) {
		List<Object> list = new ArrayList<Object>();
		for (Posted app : apps) {
			Map<String, Object> entry = new LinkedHashMap<String, Object>();
			entry.put("packageName", app.packageName);
			entry.put("isGame", game(app.packageName) != null);
			list.add(entry);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("list", list);
		return answer;
	}

	/**
	 * For each posted game, each gift the user holds no code of yet: an unused code (type 0), or
	 * when all are handed out one of them in turn (type 1).
	 */
	private Map<String, Object> grabCard(String user, List<Posted> apps) {
		long now = System.currentTimeMillis() / 1000;
		List<Held> held = holdings.computeIfAbsent(user, k -> new ArrayList<Held>());
		List<Object> gameList = new ArrayList<Object>();
		int qiangNum = 0, taoNum = 0, realGiftNum = 0;
		for (Posted app : apps) {
			Game game = game(app.packageName);
			if (game == null) {
				continue;
			}
			List<Held> handed = new ArrayList<Held>();
			for (Gift gift : game.gifts) {
				realGiftNum++;
				if (holds(held, gift) || gift.codes.isEmpty()) {
					continue;
				}
				Held h = new Held();
				h.game = game;
				h.gift = gift;
				h.time = now;
				int next = nextCode.getOrDefault(gift.giftId, 0);
				if (next < gift.codes.size()) {
					nextCode.put(gift.giftId, next + 1);
					h.code = gift.codes.get(next);
					h.type = 0;
				} else {
					int turn = taoHands.getOrDefault(gift.giftId, 0);
					taoHands.put(gift.giftId, turn + 1);
					h.code = gift.codes.get(turn % gift.codes.size());
					h.type = 1;
				}
				handed.add(h);
				held.add(h);
			}
			Map<String, Object> detail = gameDetail(game, handed, now);
			qiangNum += (Integer) detail.get("qiangNum");
			taoNum += (Integer) detail.get("taoNum");
			gameList.add(detail);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("currentTime", now);
		answer.put("gameList", gameList);
		answer.put("qiangNum", qiangNum);
		answer.put("realGiftNum", realGiftNum);
		answer.put("taoNum", taoNum);
		return answer;
	}

	/** The user's codes by game, in the order the games were first grabbed. */
	private Map<String, Object> userGift(String user) {
		List<Held> held = holdings.getOrDefault(user, new ArrayList<Held>());
		Map<Game, List<Held>> byGame = new LinkedHashMap<Game, List<Held>>();
		for (Held h : held) {
			byGame.computeIfAbsent(h.game, k -> new ArrayList<Held>()).add(h);
		}
		List<Object> gameList = new ArrayList<Object>();
		for (Map.Entry<Game, List<Held>> entry : byGame.entrySet()) {
			gameList.add(gameDetail(entry.getKey(), entry.getValue(), System.currentTimeMillis() / 1000));
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("gameList", gameList);
		answer.put("allGiftQuantity", held.size());
		return answer;
	}

	private Map<String, Object> gameDetail(Game game, List<Held> held, long time) {
		List<Object> giftList = new ArrayList<Object>();
		int qiang = 0;
		for (Held h : held) {
			Map<String, Object> gift = new LinkedHashMap<String, Object>();
			gift.put("packageName", game.packageName);
			gift.put("giftId", h.gift.giftId);
			gift.put("giftName", h.gift.giftName);
			gift.put("endTime", h.gift.endTime);
			gift.put("giftContent", h.gift.giftContent);
			gift.put("overdue", LocalDate.parse(h.gift.endTime).isBefore(LocalDate.now()) ? 1 : 0);
			gift.put("currentTime", h.time);
			gift.put("instructions", h.gift.instructions);
			gift.put("cardNo", h.code);
			gift.put("type", h.type);
			giftList.add(gift);
			if (h.type == 0) {
				qiang++;
			}
		}
		Map<String, Object> detail = new LinkedHashMap<String, Object>();
		detail.put("gameId", game.gameId);
		detail.put("packageName", game.packageName);
		detail.put("gameName", game.gameName);
		detail.put("giftQuantity", held.size());
		detail.put("qiangNum", qiang);
		detail.put("taoNum", held.size() - qiang);
		detail.put("giftList", giftList);
		detail.put("time", time);
		return detail;
	}

	private Game game(String packageName) {
		for (Game game : games) {
			if (game.packageName.equals(packageName)) {
				return game;
			}
		}
		return null;
	}

	private static boolean holds(List<Held> held, Gift gift) {
		for (Held h : held) {
			if (h.gift == gift) {
				return true;
			}
		}
		return false;
	}

	private List<Posted> posted(Map<String, String> params) throws BadRequest {
		Posted[] apps = gson.fromJson(params.get("appList"), Posted[].class);
		if (apps == null) {
			throw new BadRequest(400, "appList missing");
		}
		List<Posted> list = new ArrayList<Posted>();
		for (Posted app : apps) {
			if (app == null || app.packageName == null) {
				throw new BadRequest(400, "appList entry without packageName");
			}
			list.add(app);
		}
		return list;
	}

	/** The BDUSS cookie, or 401 when there is none. */
	private static String user(HttpExchange exchange) throws BadRequest {
		String cookies = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String cookie : cookies.split(";")) {
				String[] kv = cookie.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("BDUSS") && !kv[1].isEmpty()) {
					return kv[1];
				}
			}
		}
		throw new BadRequest(401, "not signed in");
	}

	private static Map<String, Object> error(String message) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("error", message);
		return answer;
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> params = new HashMap<String, String>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
