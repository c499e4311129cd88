/*
 * Fetches a URL with a blocking GET and connect and read timeouts of ten seconds each, holding the
 * whole body in memory; get decodes download's bytes as UTF-8.
 */
package com.bravanor.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Plain GETs to the game's servers. */
public final class HttpClient {
	private HttpClient() {
	}

	/** The body of url as UTF-8 text, or null when the server cannot be reached or answers an error. */
	public static String get(String url) {
		byte[] body = download(url);
		return body == null ? null : new String(body, StandardCharsets.UTF_8);
	}

	/** The bytes of url, or null when the server cannot be reached or answers an error. */
	static byte[] download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any status outside 200 to 299 gives null; for example, 404 / 100 is 4.
			if(connection.getResponseCode() / 100 != 2) return null;
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early return and the IOException.
			if(connection != null) connection.disconnect();
		}
	}
}
