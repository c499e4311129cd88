package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the Facebook Android SDK's session object, not the real SDK: authorize signs in at
 * once and reports success; the Graph calls go over HTTP to http://graph.facebook.com/ (the JVM's
 * proxy takes them to the stand-in server) with the session's access token.
 */
public class Facebook {
	/** Told the outcome of authorize. */
	public interface DialogListener {
		void onComplete(Bundle values);
	}

	private String accessToken;
	private long accessExpires;

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = "stand-in-" + Long.toHexString(System.nanoTime());
		accessExpires = 0L;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", "0");
		listener.onComplete(values);
	}

	/** Logout: forgets the session. */
	public String a(Activity activity) throws MalformedURLException, IOException {
		accessToken = null;
		accessExpires = 0L;
		return "true";
	}

	public String request(String graphPath) throws MalformedURLException, IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	/** String parameters go in the query; a byte array (a photo) is the body of a POST. */
	public String request(String graphPath, Bundle params, String httpMethod) throws MalformedURLException, IOException {
		// The SDK uses https; plain http here is what lets the JVM's http proxy setting reach
		// these requests.
		StringBuilder url = new StringBuilder("http://graph.facebook.com/").append(graphPath).append("?format=json");
		if(accessToken != null) url.append("&access_token=").append(URLEncoder.encode(accessToken, "UTF-8"));
		byte[] body = null;
		for (String key : params.keySet()) {
			Object value = params.get(key);
			// For a POST the SDK writes every parameter into a multipart form, with byte arrays as
			// file parts. Here strings stay in the query and a byte array is the raw body.
			if(value instanceof byte[]) body = (byte[]) value;
			else url.append('&').append(key).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
		c.setRequestMethod(httpMethod);
		if(body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = c.getOutputStream();
			out.write(body);
			out.close();
		}
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream response = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) response.write(buffer, 0, n);
		in.close();
		return response.toString("UTF-8");
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}
}
