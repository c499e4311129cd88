package stubs;

import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Stand-in for Facebook's Graph API at graph.facebook.com: not the real service. One user answers
 * "me" for any access token (none gives a Graph error), has a one-colour picture, and the photos
 * posted to me/photos are kept in order.
 */
public final class GraphService {
	public static final String ID = "100004242";
	public static final String NAME = "Makeone Player";
	/** The colour of the user's picture. */
	public static final int PICTURE_COLOR = 0xff3b5998;

	/** A photo posted to me/photos: its caption ("name") and the image's bytes. */
	public static final class Photo {
		public final String name;
		public final byte[] image;

		Photo(String name, byte[] image) {
			this.name = name;
			this.image = image;
		}
	}

	public final List<Photo> photos = new CopyOnWriteArrayList<>();

	void register(HttpServer server) {
		server.createContext("/me", exchange -> {
			Map<String, String> in = Http.params(exchange);
			JSONObject answer;
			if(in.get("access_token") == null) {
				answer = Http.object("error", Http.object("message", "An active access token must be used"));
			} else if(exchange.getRequestURI().getPath().equals("/me/photos") && exchange.getRequestMethod().equals("POST")) {
				// Here the raw body is the image, where Graph reads a multipart source part.
				photos.add(new Photo(in.get("name"), exchange.getRequestBody().readAllBytes()));
				answer = Http.object("id", ID + "_" + photos.size());
			} else {
				answer = Http.object("id", ID, "name", NAME);
			}
			Http.json(exchange, answer);
		});
		// Graph answers /picture with a redirect to the image; this stub sends the PNG itself.
		server.createContext("/" + ID + "/picture", exchange -> Http.picture(exchange, PICTURE_COLOR));
	}
}
