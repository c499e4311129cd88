package stubs;

import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Stand-in for Twitter's REST API 1 at api.twitter.com, as twitter4j 2.2.6 calls it, and for the
 * host of its profile pictures: not the real service. One account answers whatever the OAuth
 * token; the statuses posted are kept in order.
 */
public final class TwitterService {
	public static final long ID = 20120401L;
	public static final String SCREEN_NAME = "makeone_player";
	/** The colour of the account's profile picture. */
	public static final int PICTURE_COLOR = 0xff1da1f2;

	/** The statuses posted to statuses/update.json. */
	public final List<String> statuses = new CopyOnWriteArrayList<>();

	void register(HttpServer server) {
		server.createContext("/1/account/verify_credentials.json", exchange -> Http.json(exchange, user()));
		// twitter4j reads the picture's address from the redirect's Location.
		server.createContext("/1/users/profile_image/", exchange -> {
			String name = exchange.getRequestURI().getPath().replaceAll(".*/|\\.json$", "");
			exchange.getResponseHeaders().set("Location", "http://a0.twimg.com/profile_images/" + name + ".png");
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		server.createContext("/profile_images/", exchange -> Http.picture(exchange, PICTURE_COLOR));
		server.createContext("/1/statuses/update.json", exchange -> {
			String status = Http.params(exchange).get("status");
			// Twitter refused a repeated status text; here every status is kept and answered,
			// repeats included.
			statuses.add(status);
			Http.json(exchange, Http.object("id", statuses.size(), "text", status, "user", user()));
		});
	}

	private static JSONObject user() {
		// Only id, screen_name and name are sent, where Twitter's user object carries many more
		// fields.
		return Http.object("id", ID, "screen_name", SCREEN_NAME, "name", SCREEN_NAME);
	}
}
