/*
 * Launches Main in Robolectric with one StubServer shared by every test in the JVM, and drives the
 * game through the GameManager singleton rather than Android's views. start sets the wifi state,
 * then builds the activity and runs what it posted. touch, tap and drag send MotionEvents straight
 * to the game's view controller, and drag draws a frame at each step. advance moves the main
 * looper's clock, while waitFor polls in real time so background threads can finish. The
 * reflective helpers read private scene state, and finishMain tears the activity down after each
 * test.
 */
package com.bravanor.makeone;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bravanor.game.GameManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.StubServer;

/**
 * Starts Main as the program does, with the stand-in servers behind the JVM's proxy, and drives it
 * with touches in the 480x800 design space.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public abstract class AppTest {
	/**
	 * Made on the first start and never stopped here, so later tests reuse it and the proxy
	 * properties it set.
	 */
	protected static StubServer stub;
	protected ActivityController<Main> controller;
	protected Main main;

	static {
		// Set in the static initializer so twitter4j, which reads these system properties, finds
		// them before any test touches it.
		System.setProperty("twitter4j.oauth.consumerKey", "test-consumer-key");
		System.setProperty("twitter4j.oauth.consumerSecret", "test-consumer-secret");
	}

	/** Starts Main; online sets a connected wifi network first. */
	protected Main start(boolean online) {
		try {
			// Built at most once per JVM. A bind failure is rethrown unchecked, so the test errors
			// out.
			if(stub == null) stub = new StubServer().start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Set before the activity is built, so its lifecycle calls already see this connectivity.
		setOnline(online);
		// setup() runs create, start, post-create, resume and visible in that order.
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		idle();
		return main;
	}

	protected void setOnline(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The fourth argument marks the network available, whatever its state.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		// Offline leaves no active network at all, so getActiveNetworkInfo gives null rather than
		// a disconnected wifi.
		shadowOf(manager).setActiveNetworkInfo(online ? wifi : null);
	}

	/** Runs what is due on the UI thread. */
	protected void idle() {
		// Runs only tasks already due; the looper's clock does not move.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the game's clock run for ms milliseconds. */
	protected void advance(long ms) {
		// Moves the looper's clock forward and runs tasks that fall due on the way. For example,
		// advance(1000) runs a task posted with a 500 ms delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Idles the UI thread until the condition holds, while background threads do their part. */
	protected void waitFor(String what, BooleanSupplier condition) {
		// Wall time, not the looper's clock, because the background threads need real time to
		// work. After 30 s the test fails.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			idle();
			// Checked after each idle, so results the background threads posted back to the UI
			// thread are seen; the sleep gives those threads time.
			if(condition.getAsBoolean()) return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	protected void touch(int action, float x, float y) {
		// Down time and event time are the same; the last argument is the meta state.
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		// Goes to the game's view controller directly, skipping Android's view hierarchy.
		GameManager.getInstance().getViewController().dispatchTouchEvent(event);
		// Returns the event to MotionEvent's pool once it has been dispatched.
		event.recycle();
	}

	/** A still tap at a point of the 480x800 design space. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle();
	}

	/**
	 * A drag in steps from one point to another, released at the end, with a frame drawn at each
	 * step as the screen does (drops hit-test the rectangles of the last frame).
	 */
	protected void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			// Ten equal steps. For example, from (100,700) to (300,200) the first move is at
			// (120,650) and the tenth at the end point.
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			screen();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		idle();
	}

	/** Starts a round and lets its count run until the clock has started. */
	protected void startRound() {
		GameManager game = GameManager.getInstance();
		game.startGame();
		// the count resets the clock on its own thread as it begins: wait until it has started it
		waitFor("the count", () -> {
			// Each poll moves the looper 100 ms, so the count's delayed steps can run.
			advance(100);
			// Read by reflection from the clock's runtime class; the cast needs a boolean field.
			return (Boolean) field(game.getClock(), "running");
		});
	}

	/** Plays a round and ends it as when the equation is solved with the whole minute left. */
	protected void winRound() {
		// The clock is reset only once the count has started it, so the reset is not undone by the
		// count.
		startRound();
		GameManager.getInstance().getClock().reset();
		GameManager.getInstance().endRound();
	}

	/** Draws the root group into a 480x800 bitmap, as the screen shows it. */
	protected Bitmap screen() {
		// ARGB_8888 at the 480x800 design size, matching the mdpi qualifier where one dp is one
		// pixel.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Draws the game's scene graph itself, with a fresh default Paint, not the Android view.
		GameManager.getInstance().getRootGroup().draw(new Canvas(bitmap), new android.graphics.Paint());
		return bitmap;
	}

	protected File saveScreen(String name) throws Exception {
		// Relative to the working directory. target/ must already exist, or FileOutputStream
		// throws.
		File file = new File("target/" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 is ignored.
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** A field of the given class read by reflection (the screens keep their nodes private). */
	protected static Object field(Object owner, Class<?> type, String name) {
		try {
			// getDeclaredField finds only fields declared on type itself, so callers name the
			// declaring class for inherited fields.
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			// Reflection failures become AssertionError, so JUnit reports a failed test.
			throw new AssertionError(e);
		}
	}

	protected static Object field(Object owner, String name) {
		// Uses the runtime class, so this overload sees only fields that class declares, not a
		// superclass's.
		return field(owner, owner.getClass(), name);
	}

	protected static boolean visible(Object node) {
		// visible is declared on Node, so Node is named to reach it from any subclass.
		return (Boolean) field(node, com.bravanor.game.scene.Node.class, "visible");
	}

	/** The text of a TextBlock (its lines) or of a TextLine. */
	@SuppressWarnings("unchecked")
	protected static String text(Object line) {
		// Chosen by simple class name. A TextBlock's lines a and b give "a", a newline, then "b";
		// any other object is read as a TextLine's textValue.
		return line.getClass().getSimpleName().equals("TextBlock") ? String.join("\n", (List<String>) field(line, "lines"))
				: (String) field(line, "textValue");
	}

	@After
	public void finishMain() {
		// Runs only if start built an activity. finish comes first, then the lifecycle is run down
		// to destroy, so no activity outlives its test.
		if(controller != null) {
			main.finish();
			controller.pause().stop().destroy();
		}
	}
}
