/*
 * Exercises the settings screen: its three login tabs, message editing, picture picking and
 * logout. It works against the test game server and the TwitterService and GraphService stubs.
 * openSettings() opens the screen online and must run first, since it sets the settings field that
 * every check reads. login() and waitForInfo() build on it. serverDown() makes the game server
 * unreachable through the JVM's proxy setting; each use is paired with a reset in finally so later
 * tests reach the server again. Saved state is checked through Main's static fields and the
 * "makeone" preferences.
 */
package com.bravanor.game.equation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.bravanor.game.GameManager;
import com.bravanor.game.scene.Node;
import com.bravanor.makeone.AppTest;
import com.bravanor.makeone.Main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;
import stubs.GraphService;
import stubs.TwitterService;

/** The settings screen: the three logins through the stand-ins, the message, the picture, logout. */
public class SettingsTest extends AppTest {
	/**
	 * Set only by openSettings; null until then.
	 */
	private SettingsScreen settings;

	@Test
	public void gameAccountJoinsThroughThePage() {
		openSettings();
		GameServer.Account account = stub.game.account("itsc", "kim");
		account.score = 1234;
		account.msg = "hello kim";
		// With nothing stored, the screen opens on MODE_ITSC with its login section shown.
		assertEquals(SettingsScreen.MODE_ITSC, settings.currentMode);
		assertTrue(visible(field(settings, "itscLoginGroup")));

		// This button loads the join page in Main's web view. Back hides the web view without
		// logging in, so loginType stays null.
		tap(329, 470);
		assertEquals("https://server.example/app/loginForm.jsp", shadowOf(Main.webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, Main.webViewWrapper.getVisibility());
		main.onBackPressed();
		idle();
		assertEquals(View.GONE, Main.webViewWrapper.getVisibility());
		assertNull(Main.loginType);
		assertTrue(visible(field(settings, "itscLoginGroup")));

		tap(175, 470);
		assertEquals("https://server.example/app/signIn.jsp", shadowOf(Main.webView).getLastLoadedUrl());
		// The sign-in page's callback with the account id. It hides the web view, logs in and
		// fills the info section from the server.
		Main.jsInterface.accept("kim");
		idle();
		assertEquals(View.GONE, Main.webViewWrapper.getVisibility());
		waitForInfo("kim", "1234", "hello kim", GameServer.pictureColor("kim"));
		assertEquals("a3", Main.loginType);
		assertFalse(visible(field(settings, "itscLoginGroup")));

		// another tab while logged in
		tap(247, 268);
		assertEquals("already login", ShadowToast.getTextOfLatestToast());
		assertEquals(SettingsScreen.MODE_ITSC, settings.currentMode);
	}

	@Test
	public void twitterLogsInThroughTheAuthPage() {
		openSettings();
		GameServer.Account account = stub.game.account("tweet", Long.toString(TwitterService.ID));
		account.score = 2100;
		account.msg = "tweet tweet";
		tap(247, 268);
		assertEquals(SettingsScreen.MODE_TWEET, settings.currentMode);
		tap(246, 467);
		assertEquals("https://server.example/app/twitterAuth.jsp", shadowOf(Main.webView).getLastLoadedUrl());
		// Called as the auth page would call it. The token is stored under "b4" and the tab is
		// marked linked.
		Main.jsInterface.twitterAuthorized(TwitterService.ID + "-token", "secret");
		idle();
		assertEquals(View.GONE, Main.webViewWrapper.getVisibility());
		waitForInfo(TwitterService.SCREEN_NAME, "2100", "tweet tweet", TwitterService.PICTURE_COLOR);
		assertEquals(TwitterService.ID + "-token", Main.prefs.getString("b4", null));
		assertTrue(Main.twitterLinked);
	}

	@Test
	public void facebookSignsInThroughTheStandIn() {
		openSettings();
		GameServer.Account account = stub.game.account("facebook", GraphService.ID);
		account.score = 3300;
		account.msg = "from facebook";
		tap(373, 268);
		assertEquals(SettingsScreen.MODE_FACEBOOK, settings.currentMode);
		// This tab logs in on the button press, without a web page.
		tap(246, 467);
		waitForInfo(GraphService.NAME, "3300", "from facebook", GraphService.PICTURE_COLOR);
		assertTrue(Main.facebookLinked);
		assertEquals("a5", Main.loginType);
	}

	/** A stored login of each type: the setting button opens its tab and logs in again. */
	@Test
	public void storedLoginOpensItsOwnTab() {
		Object[][] cases = {{"a3", SettingsScreen.MODE_ITSC, "lee"}, {"a4", SettingsScreen.MODE_TWEET, TwitterService.SCREEN_NAME},
				{"a5", SettingsScreen.MODE_FACEBOOK, GraphService.NAME}};
		for (Object[] stored : cases) {
			// Each case needs a fresh Main, because the stored preferences are only read when it
			// starts.
			if(controller != null) finishMain();
			// "a2" holds the login type under test. The other keys carry what each type needs to
			// log in again.
			RuntimeEnvironment.getApplication().getSharedPreferences("makeone", Context.MODE_PRIVATE).edit().clear()
					.putString("a2", (String) stored[0]).putString("a7", "lee").putString("b4", TwitterService.ID + "-t").putString("b5", "s")
					.putBoolean("b9", true).putString("c2", "session").commit();
			openSettings();
			assertEquals(stored[1], settings.currentMode);
			// Only the name is checked. A null score, a null message and colour 0 switch those
			// checks off.
			waitForInfo((String) stored[2], null, null, 0);
		}
	}

	@Test
	public void refusedLoginResetsAndLostServerKeepsTheInfo() {
		openSettings();
		tap(175, 470);
		// An empty id is refused. The login section comes back, loginType stays null and "a7" is
		// removed.
		Main.jsInterface.accept("");
		waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().startsWith("sorry, login failed"));
		waitFor("the login section", () -> visible(field(settings, "itscLoginGroup")));
		assertNull(Main.loginType);
		assertNull(Main.prefs.getString("a7", null));

		// the server is down: "-1"
		serverDown(true);
		try {
			tap(175, 470);
			Main.jsInterface.accept("park");
			waitFor("the network error", () -> "must connect network\n(cant connect network)"
					.equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			serverDown(false);
		}
		assertEquals("a3", Main.loginType);
		assertTrue(visible(field(settings, "infoGroup")));
		assertEquals("park", text(settings.idText));
	}

	@Test
	public void messageIsEditedAndSaved() {
		login("choi");
		tap(316, 468);
		EditText input = GameManager.getInstance().getEditText();
		assertEquals(View.VISIBLE, input.getVisibility());
		// While the message is edited the picture is drawn with this colour.
		assertEquals(0x77000000, field(settings.infoPic, Node.class, "color"));
		assertEquals("hi choi", input.getText().toString());
		input.setText("a message that is far longer than thirty characters");
		// Input is cut to 30 characters; the 30th is the "t" of "the".
		assertEquals("a message that is far longer t", input.getText().toString());

		// Back closes the input and keeps the old message
		main.onBackPressed();
		assertEquals(View.GONE, input.getVisibility());
		assertEquals("hi choi", text(settings.msgText));

		tap(316, 468);
		input.setText("new message");
		// Enter shows the new message at once. The server save follows and ends with a toast.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(View.GONE, input.getVisibility());
		assertEquals("new message", text(settings.msgText));
		waitFor("the save", () -> "message save done".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("new message", stub.game.account("itsc", "choi").msg);

		serverDown(true);
		try {
			tap(316, 468);
			input.setText("lost message");
			input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
			// A failed save leaves the server's message at its earlier value.
			waitFor("the failure", () -> "message save failed".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			serverDown(false);
		}
		assertEquals("new message", stub.game.account("itsc", "choi").msg);
	}

	@Test
	public void pictureComesFromThePicker() throws Exception {
		login("jung");
		// This button starts a pick activity for a result.
		tap(139, 443);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A 60×60 green PNG served from a content URI, so the decoded picture can be checked by
		// one pixel.
		Bitmap chosen = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		chosen.eraseColor(0xff00ff00);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		chosen.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		Bitmap shown = settings.infoPic.getFrames().getBitmap(0);
		assertEquals(0xff00ff00, shown.getPixel(30, 30));
		// the slot doesn't own the picture: finishing the game leaves it unrecycled
		finishMain();
		// Cleared so the teardown does not finish Main a second time.
		controller = null;
		assertFalse(shown.isRecycled());
	}

	/** Logout saves the score first and clears only its own type; refused or offline, nothing changes. */
	@Test
	public void logoutSavesTheScoreAndClearsItsOwnType() {
		login("yoon");
		// Saved before logout, to show that logout sends it on to the server.
		GameManager.saveScore(777);
		// Values for the other two types. They must survive, since logout clears only the current
		// type.
		Main.prefsEditor.putString("b4", "twitter token").putString("c2", "facebook session").commit();

		serverDown(true);
		try {
			// With the server down, logout is refused and the login type stays "a3".
			tap(244, 621);
			waitFor("the refusal", () -> "sorry, logout failed".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			serverDown(false);
		}
		assertEquals("a3", Main.loginType);
		setOnline(false);
		// Offline, the toast comes at once without a server call, so no wait is needed.
		tap(244, 621);
		assertEquals("logout must connect network\n(cant connect network)", ShadowToast.getTextOfLatestToast());
		setOnline(true);

		// Online again, logout stores 777 on the server, marks the account logged out and clears
		// loginType, itscLinked and "a7". "b4" and "c2" are left untouched.
		tap(244, 621);
		waitFor("the logout", () -> "logout done".equals(ShadowToast.getTextOfLatestToast()));
		GameServer.Account account = stub.game.account("itsc", "yoon");
		assertEquals(777, account.score);
		assertFalse(account.loggedIn);
		assertNull(Main.loginType);
		assertFalse(Main.itscLinked);
		assertNull(Main.prefs.getString("a7", null));
		assertEquals("twitter token", Main.prefs.getString("b4", null));
		assertEquals("facebook session", Main.prefs.getString("c2", null));
		waitFor("the login section", () -> visible(field(settings, "itscLoginGroup")));
	}

	private void openSettings() {
		start(true);
		// Online, this tap opens the settings screen instead of the offline toast.
		tap(301, 53);
		settings = SettingsScreen.getInstance();
		assertTrue(visible(settings.getRootGroup()));
	}

	/** Logs in with the game account as the sign-in page does. */
	private void login(String id) {
		openSettings();
		stub.game.account("itsc", id).msg = "hi " + id;
		tap(175, 470);
		Main.jsInterface.accept(id);
		// A new account shows score 0 and the colour the server gives its id.
		waitForInfo(id, "0", "hi " + id, GameServer.pictureColor(id));
	}

	/** The info section shows the name and, when given, the score, the message and the picture's colour. */
	private void waitForInfo(String name, String score, String message, int color) {
		// The footer reads "my score : " followed by the score. Each optional part is only
		// compared when given.
		waitFor("the info of " + name, () -> visible(field(settings, "infoGroup")) && name.equals(text(settings.idText))
				&& (score == null || ("my score : " + score).equals(text(settings.footerText)))
				&& (message == null || message.equals(text(settings.msgText))) && (color == 0 || pixel() == color));
	}

	private int pixel() {
		Bitmap picture = settings.infoPic.getFrames().getBitmap(0);
		// A missing or recycled picture reads as 0, so the wait keeps polling.
		return picture == null || picture.isRecycled() ? 0 : picture.getPixel(50, 50);
	}

	/** Points the JVM's proxy at a closed port: the servers cannot be reached. */
	private static void serverDown(boolean down) {
		// Setting the port back to the stub's own port is what lets requests through again, so
		// every serverDown(true) needs a serverDown(false).
		System.setProperty("http.proxyPort", down ? "1" : Integer.toString(stub.port()));
	}
}
