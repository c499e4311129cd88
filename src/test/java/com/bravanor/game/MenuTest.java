/*
 * Drives the started activity through taps, drags and advances of time. It checks the menu's
 * panels, the sounds that Robolectric's SoundPool shadow records, the saved volume, back handling,
 * and what pausing and finishing stop. Helpers read private panels by reflection through field and
 * compare their bounds with the expected positions. Two tests work directly on a ViewControler and
 * a TickTimer.
 */
package com.bravanor.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.bravanor.game.bitmap.GameMenuBitmaps;
import com.bravanor.game.bitmap.SoundBitmaps;
import com.bravanor.game.control.Ticker;
import com.bravanor.game.control.ViewControler;
import com.bravanor.game.equation.MenuBackgroundScreen;
import com.bravanor.game.equation.MenuButtonsScreen;
import com.bravanor.game.f.ui.Panel;
import com.bravanor.game.equation.LevelSelectMenu;
import com.bravanor.game.sound.SoundManager;
import com.bravanor.game.timer2.TickTimer;
import com.bravanor.makeone.AppTest;
import com.bravanor.makeone.R;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/** The menu from the start: the buttons, the level strip, mute, back, pause and finish. */
public class MenuTest extends AppTest {
	/** The strip shows the page of this level: EASY, NORMAL or HARD. */
	void assertStrip(int level) {
		Panel strip = (Panel) field(LevelSelectMenu.getInstance(), "stepButton");
		// The level indexes the expected right insets, so level 2 expects -983.
		assertEquals(new float[] {0, -484, -983}[level], strip.getBounds().getInsetRight(), 0);
	}

	/** The check mark sits on circle 0, 1 or 2 (EASY, NORMAL, HARD). */
	void assertCheck(int level) {
		Panel check = (Panel) field(LevelSelectMenu.getInstance(), "levelCheckButton");
		// Each level moves the check 67 to the right: 159, 226 and 293.
		assertEquals(159 + 67 * level, check.getBounds().getLeft(), 0);
		assertEquals(level, LevelSelectMenu.getInstance().getLevel());
	}

	boolean muteIcon() {
		screen();
		return SoundBitmaps.getInstance().isMuted();
	}

	ShadowSoundPool sounds() {
		// Robolectric's shadow records which resources the pool played.
		return shadowOf(SoundManager.getInstance().getSoundPool());
	}

	@Test
	public void startShowsTheMenuOnEasy() {
		start(false);
		advance(100);
		screen();
		assertTrue("background", visible(MenuBackgroundScreen.getInstance().getGroup()));
		assertTrue("buttons", visible(MenuButtonsScreen.getInstance().getGroup()));
		assertTrue("level strip", visible(LevelSelectMenu.getInstance().getSlideTitle()));
		assertFalse("sound on", muteIcon());
		assertTrue("game selected", GameMenuBitmaps.getInstance().isExpanded());
		assertStrip(0);
		assertCheck(0);
	}

	@Test
	public void circlesAndSwipesChooseTheLevel() {
		start(false);
		// The circles sit at y 561 and at x 173, 240 and 307, which are 67 apart like the check
		// positions.
		tap(240, 561);
		assertCheck(1);
		assertTrue("slide sound", sounds().wasResourcePlayed(R.raw.slide));
		advance(1000);
		assertStrip(1);
		tap(307, 561);
		advance(1000);
		assertCheck(2);
		assertStrip(2);
		drag(400, 380, 150, 380); // past the last level: springs back
		advance(1000);
		assertCheck(2);
		assertStrip(2);
		drag(150, 380, 400, 380);
		advance(1000);
		assertCheck(1);
		assertStrip(1);
		tap(173, 561);
		advance(1000);
		drag(150, 380, 400, 380); // before the first level: springs back
		advance(1000);
		assertCheck(0);
		assertStrip(0);
		// Each of the six taps and drags played the slide once, including the two that spring
		// back.
		assertEquals(6, sounds().getResourcePlaybacks(R.raw.slide).size());
	}

	/** A surface that comes before the scene is set gets blank frames, and the render thread goes on. */
	@Test
	public void framesBeforeTheSceneIsSetAreBlank() throws Exception {
		ViewControler view = new ViewControler(RuntimeEnvironment.getApplication());
		Canvas canvas = new Canvas(Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888));
		List<Canvas> posted = new ArrayList<Canvas>();
		Field holder = ViewControler.class.getDeclaredField("holder");
		holder.setAccessible(true);
		// The proxy answers lockCanvas with the bitmap's canvas, records each canvas passed to
		// unlockCanvasAndPost, and returns null for every other call.
		holder.set(view, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class},
				(proxy, method, args) -> {
					if(method.getName().equals("lockCanvas")) return canvas;
					if(method.getName().equals("unlockCanvasAndPost")) posted.add((Canvas) args[0]);
					return null;
				}));
		((Ticker) field(view, ViewControler.class, "frameTask")).tick();
		// The locked canvas was posted exactly once, so the tick neither skipped the post nor
		// failed.
		assertEquals(Arrays.asList(canvas), posted);
	}

	@Test
	public void muteSwitchesIconAndSoundAndIsKeptForTheNextStart() {
		start(false);
		// A tap at 423,50 toggles the sound, and the saved volume goes to 0 at once.
		tap(423, 50);
		assertTrue("mute icon", muteIcon());
		assertEquals(0, main.getSavedVolume());
		// Clears the earlier plays so that only sounds made after muting are checked.
		sounds().clearPlayed();
		tap(240, 561);
		tap(179, 50);
		assertFalse(sounds().wasResourcePlayed(R.raw.slide));
		assertFalse(sounds().wasResourcePlayed(R.raw.click));

		main.finish();
		// A full teardown and a new start show that the mute was read back from the preferences.
		controller.pause().stop().destroy();
		start(false);
		assertTrue("mute icon kept", muteIcon());
		tap(423, 50);
		assertFalse("sound icon", muteIcon());
		tap(240, 561);
		assertTrue(sounds().wasResourcePlayed(R.raw.slide));
	}

	@Test
	public void backGoesToTheHandlerElseFinishes() {
		start(false);
		final int[] backs = {0};
		main.setBackHandler(() -> backs[0]++);
		main.onBackPressed();
		assertEquals(1, backs[0]);
		assertFalse(main.isFinishing());
		main.setBackHandler(null);
		main.onBackPressed();
		assertEquals(1, backs[0]);
		assertTrue(main.isFinishing());
	}

	@Test
	public void leavingStopsClockAndLoopsAndFinishingReleases() {
		start(false);
		GameManager game = GameManager.getInstance();
		tap(240, 380); // a tap on the strip starts a round; its clock starts after the count
		// The clock counts as running once its value drops across 100 ms of advanced time.
		waitFor("the clock", () -> {
			long before = game.getClock().getElapsed();
			advance(100);
			return game.getClock().getElapsed() < before;
		});
		advance(1000);
		assertTrue(SoundManager.getInstance().isClockLooping());
		controller.pause();
		long left = game.getClock().getElapsed();
		advance(1000);
		// While paused, the clock keeps its value as time passes.
		assertEquals(left, game.getClock().getElapsed());
		assertFalse(SoundManager.getInstance().isClockLooping());
		assertTrue("not released while only paused", game.getTickTimer().isRunning());
		main.finish();
		controller.stop().destroy();
		controller = null;
		// Finishing and destroying release the game, and that stops the tick timer.
		assertFalse(game.getTickTimer().isRunning());
	}

	@Test
	public void tickTimerReportsTheTimeSinceTheLastTick() {
		start(false);
		TickTimer timer = new TickTimer();
		List<Long> ticks = new ArrayList<>();
		timer.setListener(ticks::add);
		timer.start();
		advance(200);
		// 200 ms at a period of 20 ms gives 10 ticks of exactly 20 each.
		assertEquals(10, ticks.size());
		for (long t : ticks) assertEquals(TickTimer.PERIOD, t);
		timer.stop();
		advance(500);
		assertEquals(10, ticks.size());
		timer.start(); // counts from the start again, not from the stop
		advance(TickTimer.PERIOD);
		// Without resetTime in start, this tick would report about 520 instead of 20.
		assertEquals(Long.valueOf(TickTimer.PERIOD), ticks.get(10));
		timer.stop();
	}
}
