package stubs;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the game's own servers (server.example, score-server.example, game-server.example):
 * not the real service. Keeps in memory the accounts it hears of, with their score, name and
 * message, and answers score, message, logout, rank and picture requests from them.
 */
public final class GameServer {
	/** An account of one type ("itsc", "tweet" or "facebook"). */
	public static final class Account {
		public final String type, id;
		public volatile int score, addScore;
		public volatile String name, msg = "";
		public volatile boolean loggedIn;

		Account(String type, String id) {
			this.type = type;
			this.id = id;
			this.name = id;
		}
	}

	/** The accounts by type + ":" + id. */
	public final Map<String, Account> accounts = new ConcurrentHashMap<>();

	/** The account of that type and id, made with score 0 when new. */
	public Account account(String type, String id) {
		return accounts.computeIfAbsent(type + ":" + id, key -> new Account(type, id));
	}

	/** The colour of the placeholder picture imageDownload.do gives for an id. */
	public static int pictureColor(String id) {
		return 0xff000000 | (id.hashCode() & 0xffffff);
	}

	void register(HttpServer server) {
		score(server, "itscScore.do", "itsc");
		score(server, "tweetScore.do", "tweet");
		score(server, "facebookScore.do", "facebook");
		server.createContext("/makeone/servlet/message.do", exchange -> {
			Map<String, String> in = Http.params(exchange);
			if(blank(in.get("id"))) {
				Http.json(exchange, Http.object("success", false));
				return;
			}
			Account account = account(in.get("type"), in.get("id"));
			if("set".equals(in.get("mode"))) account.msg = in.get("msg");
			Http.json(exchange, Http.object("success", true, "msg", account.msg));
		});
		server.createContext("/makeone/servlet/logout.do", exchange -> {
			Map<String, String> in = Http.params(exchange);
			Account account = accounts.get(in.get("mode") + ":" + in.get("id"));
			if(account != null) account.loggedIn = false;
			Http.json(exchange, Http.object("success", account != null));
		});
		server.createContext("/game/servlet/rank.do", exchange -> Http.json(exchange, rank(Http.params(exchange))));
		server.createContext("/makeone/servlet/imageDownload.do",
				exchange -> Http.picture(exchange, pictureColor(String.valueOf(Http.params(exchange).get("id")))));
	}

	/** mode=get answers the stored score ("score":"N"), mode=set stores score and addScore. */
	private void score(HttpServer server, String path, String type) {
		server.createContext("/makeone/servlet/" + path, exchange -> {
			Map<String, String> in = Http.params(exchange);
			String id = in.get("id");
			if(blank(id)) {
				Http.json(exchange, Http.object("score", "-1", "msg", "no account id"));
				return;
			}
			Account account = account(type, id);
			account.loggedIn = true;
			String name = in.get("name");
			if(!blank(name)) account.name = name;
			if("set".equals(in.get("mode"))) {
				account.score = Integer.parseInt(in.get("score"));
				account.addScore = Integer.parseInt(in.get("addScore"));
				Http.json(exchange, Http.object("success", true));
			} else {
				Http.json(exchange, Http.object("score", Integer.toString(account.score)));
			}
		});
	}

	/** The accounts by score, highest first, from stRank, at most size of them; myInfo for myId/type. */
	private JSONObject rank(Map<String, String> in) {
		List<Account> sorted = new ArrayList<>(accounts.values());
		sorted.sort((a, b) -> b.score - a.score);
		int start = Integer.parseInt(in.getOrDefault("stRank", "0"));
		int size = Integer.parseInt(in.getOrDefault("size", "100"));
		String mine = in.get("type") + ":" + in.get("myId");
		JSONArray list = new JSONArray();
		JSONObject myInfo = null;
		int rank = 0;
		for (int i = 0; i < sorted.size(); i++) {
			Account account = sorted.get(i);
			// equal scores share a rank
			if(i == 0 || account.score != sorted.get(i - 1).score) rank = i + 1;
			JSONObject row = Http.object("rank", rank, "type", account.type, "id", account.id, "name", account.name,
					"score", account.score, "msg", account.msg,
					"imageUrl", "http://game-server.example/makeone/servlet/imageDownload.do?id=" + account.id);
			if(i >= start && list.length() < size) list.put(row);
			if(mine.equals(account.type + ":" + account.id)) myInfo = row;
		}
		return Http.object("rankList", list, "hasMyInfo", myInfo != null, "myInfo", myInfo);
	}

	/** Missing, or the text the client sends for a missing value. */
	private static boolean blank(String value) {
		return value == null || value.isEmpty() || value.equals("null");
	}
}
