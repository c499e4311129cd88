/*
 * Reads and writes a per-account text message on the score server over HTTP, for one of three
 * login modes. Each call maps the mode to a type name and an account id stored in Main.prefs. It
 * then sends mode=get as a query string or mode=set as a form body, and parses the JSON reply.
 * Failures are printed and become null or false, never exceptions.
 */
package com.bravanor.network;

import com.bravanor.game.equation.SettingsScreen;
import com.bravanor.makeone.Main;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageClient {
	/**
	 * Returns null when the request fails, the reply isn't JSON, success is false, or success or
	 * msg is missing from the reply.
	 */
	public static String fetchMessage(int mode) {
		// 가져올때는 mode가 set가 아닌 get으로
		String inputMode = null;
		String id = null;
		// With a mode other than the three constants, inputMode and id stay null and are
		// concatenated into the URL as the text null.
		if(mode == SettingsScreen.MODE_ITSC){
			inputMode = "itsc";
			id = Main.prefs.getString("a7", null);
		}else if(mode == SettingsScreen.MODE_TWEET){
			inputMode = "tweet";
			id = Main.prefs.getString("b2", null);
		}else if(mode == SettingsScreen.MODE_FACEBOOK){
			inputMode = "facebook";
			id = Main.prefs.getString("c0", null);
		}
		
		String url = "http://score-server.example/makeone/servlet/message.do?mode=get&type=" + inputMode + "&id=" + id;
		String resultMsg = null;
		BufferedReader reader = null;

		try {
			URL u = new URL(url);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.connect();
			reader = new BufferedReader(new InputStreamReader(
					c.getInputStream()));
			String buffer = "";
			String line = "";

			// Lines are joined without separators, which is enough for the JSON parse that
			// follows.
			while ((line = reader.readLine()) != null) {
				buffer += line;
			}

			JSONObject json = new JSONObject(buffer);
			if (json.getBoolean("success")) {
				resultMsg = json.getString("msg");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return resultMsg;
	}

	public static boolean sendMessage(int mode, String msg) {
		// Starts true, but every path either overwrites it with the server's flag or sets it false
		// in a catch.
		boolean result = true;
		BufferedReader reader = null;
		BufferedWriter writer = null;

		String inputMode = null;
		String id = null;
		if(mode == SettingsScreen.MODE_ITSC){
			inputMode = "itsc";
			id = Main.prefs.getString("a7", null);
		}else if(mode == SettingsScreen.MODE_TWEET){
			inputMode = "tweet";
			id = Main.prefs.getString("b2", null);
		}else if(mode == SettingsScreen.MODE_FACEBOOK){
			inputMode = "facebook";
			id = Main.prefs.getString("c0", null);
		}

		try {
			String url = "http://score-server.example/makeone/servlet/message.do?";
			URL u;
			HttpURLConnection c;
			
			//문자열 인코딩
			try {
				// Each value is encoded in its own try, so a failure on one leaves that value as
				// it was without skipping the others.
				inputMode = URLEncoder.encode(inputMode);
			} catch (Exception e) {
			}
			
			try {
				id = URLEncoder.encode(id);
			} catch (Exception e) {
			}
			
			try {
				msg = URLEncoder.encode(msg);
			} catch (Exception e) {
			}
			
			u = new URL(url);
			c = (HttpURLConnection) u.openConnection();
			c.setDoInput(true);
			c.setDoOutput(true);
			c.setUseCaches(false);
			c.setRequestMethod("POST");
			c.setRequestProperty("Connection","Keep-Alive");
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
			writer = new BufferedWriter(new OutputStreamWriter(c.getOutputStream()));
			
			//전송할 데이터
			String data = "mode=set&type=" + inputMode + "&id=" + id + "&msg=" + msg;
			writer.append(data);
			// Flushing moves the buffered body into the connection before getInputStream asks for
			// the reply; otherwise the body would still sit in the writer's buffer.
			writer.flush();
			
			// 리스폰스를 받음
			reader = new BufferedReader(new InputStreamReader(c.getInputStream()));
			String buffer = "";
			String line = "";

			while ((line = reader.readLine()) != null) {
				buffer += line;
			}

			JSONObject json = new JSONObject(buffer);
			result = json.getBoolean("success");
		} catch (MalformedURLException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		} finally {
			// Both streams are closed here whatever happened, each in its own try, so a failed
			// close of one still closes the other.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(writer != null){
				try{
					writer.close();
				} catch(IOException e){
					e.printStackTrace();
				}
			}
		}

		return result;

	}

}
