/*
 * Syncs the game score with the score server for three login modes, each with its own endpoint and
 * its own preference keys for id, token and score. The save and logout methods are static, while
 * the load methods go through the singleton because they call showToast. Every request passes
 * through requestServer, which builds a GET query from the encoded arguments plus an addScore read
 * from d1, and returns the parsed JSON or null. logout uploads the score first and only then
 * resets d1 and calls the logout endpoint.
 */
package com.bravanor.network;

import android.content.SharedPreferences;

import com.bravanor.game.GameManager;
import com.bravanor.game.equation.SettingsScreen;
import com.bravanor.makeone.Main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScoreManager {
	/**
	 * Created eagerly; the constructor is private, so getInstance always returns this object.
	 */
	private static ScoreManager INSTANCE = new ScoreManager();
	private String defaultScore = "-1";

	private ScoreManager() {
	}

	public static ScoreManager getInstance() {
		return INSTANCE;
	}

	/**
	 * logout
	 * mode == MODE_ITSC -> saveItscScore
	 * mode == MODE_TWEET -> saveTweetScore
	 * mode == MODE_FACEBOOK -> saveFacebookScore
	 */
	public static boolean logout(int mode) {
		// Stays false for an unknown mode or when the score upload fails; in that case d1 is not
		// reset and logout.do is not called.
		boolean result = false;
		String url = "http://score-server.example/makeone/servlet/logout.do";
		if(mode == SettingsScreen.MODE_ITSC){
			if(saveItscScore()){
				// d1 is reset after the upload, which already sent the old d1 as addScore, and
				// before the logout request, so that request's addScore is parsed from
				// encodeScore(0).
				Main.prefsEditor
						.putString("d1", GameManager.getInstance().encodeScore(0));// 홀드가
																				// 있는
																				// 게임상태속
																				// 포인트여부
				Main.prefsEditor.commit();
				String id = Main.prefs.getString("a7", "");// 본인의
																					// 계정 아이디
																					// 가져오기
				result = isSuccess(requestServer(url, id, null, null, "itsc", false));
			}
		}else if(mode == SettingsScreen.MODE_TWEET){
			if(saveTweetScore()){
				Main.prefsEditor
						.putString("d1", GameManager.getInstance().encodeScore(0));// 홀드가
																				// 있는
																				// 게임상태속
																				// 포인트여부
				Main.prefsEditor.commit();
				String id = Main.prefs.getString("b2", "");// 본인의
														// 계정 아이디
														// 가져오기
				result = isSuccess(requestServer(url, id, null, null, "tweet", false));
			}
		}else if(mode == SettingsScreen.MODE_FACEBOOK){
			if(saveFacebookScore()){
				Main.prefsEditor
						.putString("d1", GameManager.getInstance().encodeScore(0));// 홀드가
																				// 있는
																				// 게임상태속
																				// 포인트여부
				Main.prefsEditor.commit();
				String id = Main.prefs.getString("c0", "");// 본인의
														// 계정 아이디
														// 가져오기
				result = isSuccess(requestServer(url, id, null, null, "facebook", false));
			}
			
		}
		
		return result;
	}

	/**
	 * Returns false when json is null, which the generic catch absorbs, or when the success key is
	 * missing or not a boolean.
	 */
	private static boolean isSuccess(JSONObject json) {
		boolean result = false;
		try {
			result = json.getBoolean("success");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}

		return result;
	}

	public static boolean saveItscScore() {
		/** Score Save Code */
		boolean success = false;
		String url = "http://score-server.example/makeone/servlet/itscScore.do";
		String id = Main.prefs.getString("a7", null);
		// Without a stored a8, the string 10000 is sent as the score.
		String score = Main.prefs.getString("a8", "10000");

		// Without a stored id, no request is made and false is returned.
		if (id != null) {
			JSONObject json = requestServer(url, id, null, score, "set", false);

			try {
				// requestServer returns null with no network or on failure, so the
				// NullPointerException catch turns that into false.
				success = json.getBoolean("success");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		/** Score Save Code */
		return success;
	}

	public static boolean saveTweetScore() {
		/** Score Save Code */
		boolean success = false;
		String url = "http://score-server.example/makeone/servlet/tweetScore.do";
		String id = Main.prefs.getString("b2", null);
		String score = Main.prefs.getString("b6", "10000");

		if (id != null) {
			JSONObject json = requestServer(url, id, null, score, "set", false);

			try {
				success = json.getBoolean("success");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		/** Score Save Code */
		return success;
	}

	public static boolean saveFacebookScore() {
		/** Score Save Code */
		boolean success = false;
		String url = "http://score-server.example/makeone/servlet/facebookScore.do";
		String id = Main.prefs.getString("c0", null);
		String score = Main.prefs.getString("c5", "10000");

		if (id != null) {
			JSONObject json = requestServer(url, id, null, score, "set", false);

			try {
				success = json.getBoolean("success");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		/** Score Save Code */
		return success;
	}

	/**
	 * Returns -1 when no id is stored, the request fails or the reply has no score, and -2 when
	 * the server itself answers -1; any other value is the server's score.
	 */
	public final String loadItscScore(boolean forceOverwrite) {
		/** 싱크 점수 받기 */
		String score = defaultScore;
		String url = "http://score-server.example/makeone/servlet/itscScore.do";
		String id = Main.prefs.getString("a7", null);

		if (id != null) {
			JSONObject json = requestServer(url, id, null, null, "get",
					forceOverwrite);

			try {
				score = json.getString("score");
				// The server's -1 is shown as a login-failure toast, with the reply's msg appended
				// when present, and is replaced by -2, so a returned -1 never comes from the
				// server.
				if (score.equals("-1")) {
					String msg = "sorry, login failed";
					try {
						msg += "\n" + json.getString("msg");
					} catch (Exception e) {
					}

					showToast(msg);
					score = "-2";
				} else if (Main.prefs.getBoolean("a9", false)) {
					Main.prefsEditor.putString("a8", score);
					Main.prefsEditor.putBoolean("a9", true);
					Main.prefsEditor.commit();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
				// A null reply lands here; score still holds -1 at that point because getString
				// threw before assigning, so this keeps that value.
				score = defaultScore;
			}
		}
		/** 싱크 점수 받기 */
		return score;
	}

	public final String loadTweetScore(boolean forceOverwrite) {
		/** 트윗허브에서의 점수 받기 */
		String score = defaultScore;
		String url = "http://score-server.example/makeone/servlet/tweetScore.do";
		String id = Main.prefs.getString("b2", null);
		// The b3 token is sent as the name parameter, whereas the itsc request sends null there.
		String token = Main.prefs.getString("b3", null);

		if (id != null) {
			JSONObject json = requestServer(url, id, token, null, "get",
					forceOverwrite);

			try {
				score = json.getString("score");
				if (score.equals("-1")) {
					String msg = "sorry, login failed";
					try {
						msg += "\n" + json.getString("msg");
					} catch (Exception e) {
					}

					showToast(msg);
					score = "-2";
				} else if (Main.prefs.getBoolean("b7", false)) {
					Main.prefsEditor.putString("b6", score);
					Main.prefsEditor.putBoolean("b7", true);
					Main.prefsEditor.commit();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
				score = defaultScore;
			}
		}
		/** 트윗허브에서의 점수 받기 */
		return score;
	}

	public final String loadFacebookScore(boolean forceOverwrite) {
		/** facebook 점수 받기 */
		String score = defaultScore;
		String url = "http://score-server.example/makeone/servlet/facebookScore.do";
		String id = Main.prefs.getString("c0", null);
		String token = Main.prefs.getString("c1", null);

		if (id != null) {
			JSONObject json = requestServer(url, id, token, null, "get",
					forceOverwrite);

			try {
				score = json.getString("score");
				if (score.equals("-1")) {
					String msg = "sorry, login failed";
					try {
						msg += "\n" + json.getString("msg");
					} catch (Exception e) {
					}

					showToast(msg);
					score = "-2";
				} else if (Main.prefs.getBoolean("c6", false)) {
					Main.prefsEditor.putString("c5", score);
					Main.prefsEditor.putBoolean("c6", true);
					Main.prefsEditor.commit();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
				score = defaultScore;
			}
		}
		/** facebook 점수 받기 */
		return score;
	}

	/**
	 * Returns null without any request when getNetworkType reports -1, and also on a malformed
	 * URL, an I/O error or a reply that isn't JSON.
	 */
	private static JSONObject requestServer(String url, String id,
			String accessToken, String score, String todo,
			boolean forceOverwrite) {
		JSONObject result = null;

		// -1 means no network connection is available
		if (GameManager.getInstance().getNetworkType() != -1) {
			BufferedReader reader = null;
			try {
				// Each argument is encoded separately; one that fails, such as a null, is left as
				// it was and appears in the query as the text null.
				try {
					id = URLEncoder.encode(id);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					accessToken = URLEncoder.encode(accessToken);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					score = URLEncoder.encode(score);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					todo = URLEncoder.encode(todo);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The pending points in d1 go out with every request as addScore; with no d1
				// stored, the default is encodeScore(0) parsed back.
				int addScore = GameManager.getInstance().parseScore(Main.prefs.getString("d1",
						GameManager.encodeScore(0)));
				url += "?addScore=" + addScore + "&id=" + id + "&name="
						+ accessToken + "&score=" + score + "&mode=" + todo
						+ "&doLogin=" + forceOverwrite;

				URL u = new URL(url);
				URLConnection c = u.openConnection();
				c.connect();
				reader = new BufferedReader(
						new InputStreamReader(c.getInputStream()));
				String buffer = "";
				String line = "";

				while ((line = reader.readLine()) != null) {
					buffer += line;
				}

				result = new JSONObject(buffer);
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
		}

		return result;
	}

	/**
	 * Posts a ToastTask to Main.messageHandler, so the toast is shown when that handler runs it
	 * rather than inline on the calling thread.
	 */
	private void showToast(String msg) {
		Main.messageHandler.post(new ToastTask(msg));
	}
}
