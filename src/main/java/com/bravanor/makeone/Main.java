/*
 * Sets up the program's shared state in onCreate and keeps it in public static fields that other
 * classes read and write. These hold the activity, a main-thread handler, the preferences with
 * their single editor, the login flags, the Twitter and Facebook clients restored from saved
 * tokens, and the web view with its WebBridge. It then inflates the layout and hands the surface
 * view and root layout to GameManager. Other threads reach the UI through messageHandler, whose
 * messages onMessage turns into a progress dialog or a toast. Back presses, gallery picks, pause
 * and destroy go on to whichever handler, listener or game is set.
 */
package com.bravanor.makeone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravanor.bridge.photo.PhotoPickListener;
import com.bravanor.bridge.web.WebBridge;
import com.bravanor.game.GameManager;
import com.bravanor.game.control.ViewControler;
import com.bravanor.network.ScoreManager;
import com.facebook.android.Facebook;

import java.io.InputStream;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * The launcher activity: holds the surface the game draws on, the views laid over it (input,
 * poster, web page) and the state that the whole program shares.
 */
public class Main extends Activity {
	/**
	 * onActivityResult matches this request code to tell the gallery pick apart from other
	 * results.
	 */
	private static final int PICK_IMAGE = 1;

	public static Main instance;
	public static Handler messageHandler;
	public static SharedPreferences prefs;
	/**
	 * All writers share this one editor, and each commit writes everything any of them has put so
	 * far.
	 */
	public static SharedPreferences.Editor prefsEditor;

	/** null, "a3" (game account), "a4" (Twitter) or "a5" (Facebook); saved under "a2". */
	public static String loginType;
	public static boolean itscLinked;
	public static boolean twitterLinked;
	public static boolean facebookLinked;
	public static Twitter twitter;
	public static Facebook facebook;

	public static WebView webView;
	public static View webViewWrapper;
	public static WebBridge jsInterface;

	/** Back on a web page: closes it. */
	public final Runnable pendingRunnable = new Runnable() {
		public void run() {
			webViewWrapper.setVisibility(View.GONE);
			setBackHandler(null);
		}
	};

	public RelativeLayout posterLayout;
	public LinearLayout posterBackground;
	public TextView posterDefaultText;
	public EditText posterMessage;
	public Button posterPostButton;
	public Button posterCancelButton;

	private GameManager game;
	private ViewControler viewControler;
	private RelativeLayout rootLayout;
	private BackPressHandler backHandler;
	private PhotoPickListener photoPickListener;
	private ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the layout and the game are built, because the rest of the program reaches
		// the activity and the handler through these fields.
		instance = this;
		messageHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				onMessage(msg);
			}
		};
		prefs = getSharedPreferences("makeone", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		loginType = prefs.getString("a2", null);
		itscLinked = prefs.getBoolean("a6", false);
		twitterLinked = prefs.getBoolean("b1", false);
		facebookLinked = prefs.getBoolean("b9", false);

		twitter = new TwitterFactory().getInstance();
		String token = prefs.getString("b4", null);
		String tokenSecret = prefs.getString("b5", null);
		// Both halves of the pair are needed; if either is missing, the client stays without a
		// token.
		if(token != null && tokenSecret != null) {
			try {
				twitter.setOAuthAccessToken(new AccessToken(token, tokenSecret));
			} catch (IllegalStateException e) {
				// If the client refuses the token, the trace is printed and start-up goes on
				// without it.
				e.printStackTrace();
			}
		}
		facebook = new Facebook();
		// Restores the token and expiry that LoginDialogListener saved; with nothing saved, the
		// token is null and the expiry 0.
		facebook.setAccessToken(prefs.getString("c2", null));
		facebook.setAccessExpires(prefs.getLong("c4", 0L));

		setContentView(R.layout.main);
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		viewControler = (ViewControler) findViewById(R.id.viewControler);
		posterLayout = (RelativeLayout) findViewById(R.id.posterLayout);
		posterBackground = (LinearLayout) findViewById(R.id.posterBackground);
		posterDefaultText = (TextView) findViewById(R.id.posterDefaultText);
		posterMessage = (EditText) findViewById(R.id.posterMessage);
		posterPostButton = (Button) findViewById(R.id.posterPostButton);
		posterCancelButton = (Button) findViewById(R.id.posterCancelButton);
		webViewWrapper = findViewById(R.id.webViewWrapper);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		jsInterface = new WebBridge();
		// Pages loaded in this view reach the WebBridge as the JavaScript object makeone.
		webView.addJavascriptInterface(jsInterface, "makeone");

		game = GameManager.getInstance(this);
		game.init(viewControler, rootLayout);
	}

	private void onMessage(Message msg) {
		switch (msg.what) {
		case 56:
		case 57:
			// One dialog is created on first use and reused after that; the user cannot cancel it,
			// so only message 58 takes it down.
			if(progress == null) {
				progress = new ProgressDialog(this);
				progress.setCancelable(false);
			}
			// Message 56 shows the String in msg.obj, and message 57 shows a fixed text.
			progress.setMessage(msg.what == 56 ? (String) msg.obj : "loading..\nplease wait");
			progress.show();
			break;
		case 58:
			if(progress != null) progress.dismiss();
			break;
		case 60:
			Object[] toast = (Object[]) msg.obj;
			// msg.obj holds a text and an Integer: a number above 2000 gives a long toast, so 3000
			// is long and 2000 is short.
			Toast.makeText(this, (String) toast[0],
					((Integer) toast[1]) > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/** The stored score of the logged-in account from the server: "-1" network error, "-2" login refused. */
	public static String getLoginToken(boolean force) {
		ScoreManager scores = ScoreManager.getInstance();
		// Only the score loader of the current login type runs; with no type or an unknown one,
		// "-1" comes back without any request.
		if("a3".equals(loginType)) return scores.loadItscScore(force);
		if("a4".equals(loginType)) return scores.loadTweetScore(force);
		if("a5".equals(loginType)) return scores.loadFacebookScore(force);
		return "-1";
	}

	public void restartApp() {
		startActivity(new Intent(this, Main.class));
		finish();
	}

	/** 0 when muted. */
	public int getSavedVolume() {
		// With nothing saved the volume is 1, so sound starts on.
		return prefs.getInt("e1", 1);
	}

	public void setMuted(boolean muted) {
		// SoundManager.isMuted reads this on every play, so the change applies from the next sound
		// on.
		prefsEditor.putInt("e1", muted ? 0 : 1);
		prefsEditor.commit();
	}

	public void setBackHandler(BackPressHandler handler) {
		backHandler = handler;
	}

	@Override
	public void onBackPressed() {
		// While a handler is set, the activity neither finishes nor goes back; the handler decides
		// what happens.
		if(backHandler != null) {
			backHandler.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	public void setPhotoPickListener(PhotoPickListener listener) {
		photoPickListener = listener;
	}

	public void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, a different request or a missing listener ends here, and the listener
		// is not called.
		if(requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || photoPickListener == null) return;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			// decodeStream gives null for data that is not a picture, and then the listener is not
			// called.
			Bitmap picture = BitmapFactory.decodeStream(in);
			in.close();
			if(picture != null) photoPickListener.onPhotoPicked(picture);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// GameManager.pause stops the round clock and the sound loops but leaves the tick timer
		// running, as MenuTest checks.
		game.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After restartApp a newer Main holds the game: this one leaves it alone.
		if(isFinishing() && instance == this) game.release();
	}
}
