/*
 * Wins a round while logged in with 100 points, then shares it from the result panel. It checks
 * the poster overlay, the soft keyboard, the toast, what the Twitter and Graph services received,
 * and the bonus added to the stored score. winRound and endRound play a round and wait until it is
 * saved. linkTwitter links without the auth page, release sends a lone ACTION_UP to a button, and
 * share posts through the Enter key.
 */
package com.bravanor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bravanor.makeone.AppTest;
import com.bravanor.makeone.Main;
import com.bravanor.makeone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.GraphService;
import twitter4j.auth.AccessToken;

/** A won round shared from the result panel's tweet and facebook buttons, through the stand-ins. */
public class ShareTest extends AppTest {
	/** The poster's text for the round winRound plays: 60 s left on easy, 100 + 60 points. */
	private static final String RESULT = "I just cleared 0.0 sec(easy mode)\nmy current score 160";
	/**
	 * This is the one-line status: the poster's newline becomes ". " and the hashtag is appended.
	 */
	private static final String STATUS = "I just cleared 0.0 sec(easy mode). my current score 160 #makeone";
	private static final float TWEET_X = 317, FACEBOOK_X = 366, BUTTON_Y = 539;

	/** Starts Main online, logged in with the type's account holding 100 points, and wins a round. */
	private void winRound(String loginType, String idKey, String scoreKey, String savedKey) {
		start(true);
		Main.loginType = loginType;
		Main.prefsEditor.putString(idKey, "sharer").putString(scoreKey, "100").commit();
		endRound(savedKey, true);
		// The 100 stored plus the 60 points of the won round.
		assertEquals("160", Main.prefs.getString(scoreKey, null));
	}

	/** Plays a round to its end as when the equation is solved (won) or the time is up (lost). */
	private void endRound(String savedKey, boolean won) {
		if(won) {
			winRound();
		} else {
			startRound();
			// Advancing a full minute lets the round run out of time.
			advance(60000);
		}
		waitFor("the round saved", () -> Main.prefs.getBoolean(savedKey, false));
	}

	private void linkTwitter() {
		Main.twitterLinked = true;
		Main.twitter.setOAuthAccessToken(new AccessToken("20120401-token", "secret"));
	}

	private void release(View button) {
		long now = SystemClock.uptimeMillis();
		// Only the release is sent, at a point inside the button, and the buttons act on it.
		MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0);
		button.dispatchTouchEvent(up);
		up.recycle();
		idle();
	}

	private void assertPoster(int background, String text) {
		assertEquals(View.VISIBLE, main.posterLayout.getVisibility());
		assertEquals(background, shadowOf(main.posterBackground.getBackground()).getCreatedFromResId());
		assertEquals(text, main.posterDefaultText.getText().toString());
		assertEquals("", main.posterMessage.getText().toString());
		assertTrue(main.posterMessage.hasFocus());
		assertTrue(shadowOf((InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
	}

	private void assertPosterClosed() {
		assertEquals(View.GONE, main.posterLayout.getVisibility());
		assertFalse(shadowOf((InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
	}

	/** Opens the poster with the button at x, types the message, presses Enter and waits for the toast. */
	private void share(float x, String message, String done) {
		tap(x, BUTTON_Y);
		waitFor("the poster", () -> main.posterLayout.getVisibility() == View.VISIBLE);
		main.posterMessage.setText(message);
		ShadowToast.reset();
		// Enter on the message field posts the same way the POST button does.
		main.posterMessage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertPosterClosed();
		waitFor(done, () -> done.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tweetPostsTheResultWithTheMessage() {
		winRound("a4", "b2", "b6", "b7");
		linkTwitter();
		int sent = stub.twitter.statuses.size();

		tap(TWEET_X, BUTTON_Y);
		// The Twitter poster puts the hashtag on a line of its own.
		assertPoster(R.drawable.game_post_tweet_background, RESULT + "\n#makeone");
		main.posterMessage.setText("nice\nround");
		release(main.posterPostButton);
		assertPosterClosed();
		waitFor("twitter post done", () -> "twitter post done".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(sent + 1, stub.twitter.statuses.size());
		// The message follows the status after " | ", with its newline removed.
		assertEquals(STATUS + " | niceround", stub.twitter.statuses.get(sent));
		// Sharing added a bonus of 100, so 160 becomes 260.
		assertEquals("260", Main.prefs.getString("b6", null));
	}

	@Test
	public void facebookSignsInThenPostsTheCapture() {
		winRound("a5", "c0", "c5", "c6");
		int sent = stub.graph.photos.size();

		tap(FACEBOOK_X, BUTTON_Y);
		waitFor("the poster", () -> main.posterLayout.getVisibility() == View.VISIBLE);
		// The button first linked Facebook and only then opened the poster.
		assertTrue(Main.facebookLinked);
		assertPoster(R.drawable.game_post_facebook_background, RESULT);
		main.posterMessage.setText("good\ngame");
		release(main.posterPostButton);
		assertPosterClosed();
		waitFor("facebook post done", () -> "facebook post done".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(sent + 1, stub.graph.photos.size());
		GraphService.Photo photo = stub.graph.photos.get(sent);
		// For Facebook, the message's newline becomes a space instead.
		assertEquals(RESULT + " | good game", photo.name);
		// A PNG file starts with one byte followed by the letters PNG.
		assertEquals("PNG", new String(photo.image, 1, 3));
		Bitmap capture = BitmapFactory.decodeByteArray(photo.image, 0, photo.image.length);
		assertEquals(480, capture.getWidth());
		assertEquals(800, capture.getHeight());
		assertEquals("260", Main.prefs.getString("c5", null));
	}

	@Test
	public void tweetButtonOfflineUnlinkedClosedAndAfterALostRound() {
		winRound("a4", "b2", "b6", "b7");
		int sent = stub.twitter.statuses.size();

		setOnline(false);
		tap(TWEET_X, BUTTON_Y);
		// Offline, the button only shows a toast.
		assertEquals("must connect network\n(cant connect network)", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, main.posterLayout.getVisibility());

		// not linked: the auth page first, and the poster once the bridge reports authorization
		setOnline(true);
		tap(TWEET_X, BUTTON_Y);
		assertEquals(View.VISIBLE, Main.webViewWrapper.getVisibility());
		assertEquals("http://game-server.example/makeone/twitterAuth.jsp", shadowOf(Main.webView).getLastLoadedUrl());
		assertEquals(View.GONE, main.posterLayout.getVisibility());
		Main.jsInterface.twitterAuthorized("20120401-token", "secret");
		// twitterAuthorized posts to the main looper, so idle runs the posted work before the
		// checks.
		idle();
		assertPoster(R.drawable.game_post_tweet_background, RESULT + "\n#makeone");

		// Back and CANCEL close the poster and send nothing
		main.posterMessage.setText("unsent");
		main.onBackPressed();
		assertPosterClosed();
		// WebBridge stores the token but does not set Main.twitterLinked, so it is set here and
		// the next tap opens the poster at once.
		Main.twitterLinked = true;
		tap(TWEET_X, BUTTON_Y);
		assertPoster(R.drawable.game_post_tweet_background, RESULT + "\n#makeone");
		release(main.posterCancelButton);
		assertPosterClosed();

		// a lost round's score is 0: the button does nothing
		endRound("b7", false);
		// Any page the tap started would replace this URL, so the URL staying the same shows the
		// button did nothing.
		Main.webView.loadUrl("about:blank");
		tap(TWEET_X, BUTTON_Y);
		assertEquals(View.GONE, main.posterLayout.getVisibility());
		assertEquals("about:blank", shadowOf(Main.webView).getLastLoadedUrl());
		assertEquals(sent, stub.twitter.statuses.size());
		// The lost round added nothing, and the stored score stays 160.
		assertEquals("160", Main.prefs.getString("b6", null));
	}

	@Test
	public void bonusOnceADayForEachServiceAndCaptionWithoutMessage() {
		winRound("a4", "b2", "b6", "b7");
		linkTwitter();
		Main.facebookLinked = true;
		Main.facebook.setAccessToken("facebook-token");
		int sent = stub.twitter.statuses.size();
		int photos = stub.graph.photos.size();

		share(TWEET_X, "", "twitter post done");
		assertEquals("260", Main.prefs.getString("b6", null));
		// On the same day there is no second bonus.
		share(TWEET_X, "", "twitter post done");
		assertEquals("260", Main.prefs.getString("b6", null));
		// the next day: the mark of the last bonus lies a day back
		long mark = Main.prefs.getLong("b8", 0);
		// Moving the mark 24 hours back makes the next share count as a new day.
		Main.prefsEditor.putLong("b8", mark - 24 * 60 * 60 * 1000L).commit();
		share(TWEET_X, "", "twitter post done");
		assertEquals("360", Main.prefs.getString("b6", null));
		// The renewed mark equals the first one.
		assertEquals(mark, Main.prefs.getLong("b8", 0));
		// Facebook keeps its own day mark
		share(FACEBOOK_X, "", "facebook post done");
		// Facebook gives its own first bonus, even though Twitter's was already given today.
		assertEquals("460", Main.prefs.getString("b6", null));
		share(FACEBOOK_X, "", "facebook post done");
		assertEquals("460", Main.prefs.getString("b6", null));

		assertEquals(sent + 3, stub.twitter.statuses.size());
		for (int i = sent; i < sent + 3; i++) {
			// With an empty message, nothing is appended to the status.
			assertEquals(STATUS, stub.twitter.statuses.get(i));
		}
		assertEquals(photos + 2, stub.graph.photos.size());
		// The caption is the bare result, without the " | " separator.
		assertEquals(RESULT, stub.graph.photos.get(photos).name);
	}
}
