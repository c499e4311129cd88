package com.bravanor.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bravanor.game.bitmap.GameMenuBitmaps;
import com.bravanor.game.equation.LevelSelectMenu;
import com.bravanor.game.sound.SoundManager;
import com.bravanor.game.timer2.TickTimer;
import com.bravanor.makeone.AppTest;
import com.bravanor.makeone.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

/** The menu from the start: the buttons, the level strip, mute, back, pause and finish. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest extends AppTest {
	static final int EASY = Color.rgb(30, 120, 50), NORMAL = Color.rgb(170, 110, 0), HARD = Color.rgb(180, 30, 30);
	static final int CHECK = Color.rgb(245, 160, 30), CIRCLE = Color.rgb(170, 175, 185);
	static final int SOUND = Color.rgb(20, 110, 130), MUTE = Color.rgb(190, 40, 40);

	static boolean near(int pixel, int color) {
		return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
				+ Math.abs(Color.blue(pixel) - Color.blue(color)) < 30;
	}

	/** The strip shows the word of this colour (a few hundred pixels of it). */
	void assertStrip(int color) {
		int[] strip = new int[442 * 258];
		screen().getPixels(strip, 0, 442, 38, 256, 442, 258);
		int n = 0;
		for (int pixel : strip)
			if (near(pixel, color)) n++;
		assertTrue("strip word", n > 1000);
	}

	/** The check mark sits on circle 0, 1 or 2 (EASY, NORMAL, HARD) and the others are plain. */
	void assertCheck(int level) {
		Bitmap screen = screen();
		for (int i = 0; i < 3; i++)
			assertTrue("circle " + i, near(screen.getPixel(173 + 67 * i, 561), i == level ? CHECK : CIRCLE));
		assertEquals(level, LevelSelectMenu.getInstance().getLevel());
	}

	ShadowSoundPool sounds() {
		return shadowOf(SoundManager.getInstance().getSoundPool());
	}

	@Test
	public void startShowsTheMenuOnEasy() {
		start(false);
		advance(100);
		Bitmap screen = screen();
		assertTrue("background", near(screen.getPixel(240, 700), Color.rgb(214, 228, 240)));
		assertTrue("rank", near(screen.getPixel(179, 30), Color.rgb(120, 60, 150)));
		assertTrue("setting", near(screen.getPixel(301, 30), Color.rgb(70, 78, 90)));
		assertTrue("sound on", near(screen.getPixel(390, 28), SOUND));
		assertTrue("game selected", GameMenuBitmaps.getInstance().isExpanded());
		assertStrip(EASY);
		assertCheck(0);
	}

	@Test
	public void circlesAndSwipesChooseTheLevel() {
		start(false);
		tap(240, 561);
		assertCheck(1);
		assertTrue("slide sound", sounds().wasResourcePlayed(R.raw.slide));
		advance(1000);
		assertStrip(NORMAL);
		tap(307, 561);
		advance(1000);
		assertCheck(2);
		assertStrip(HARD);
		drag(400, 380, 150, 380); // past the last level: springs back
		advance(1000);
		assertCheck(2);
		assertStrip(HARD);
		drag(150, 380, 400, 380);
		advance(1000);
		assertCheck(1);
		assertStrip(NORMAL);
		tap(173, 561);
		advance(1000);
		drag(150, 380, 400, 380); // before the first level: springs back
		advance(1000);
		assertCheck(0);
		assertStrip(EASY);
		assertEquals(6, sounds().getResourcePlaybacks(R.raw.slide).size());
	}

	@Test
	public void muteSwitchesIconAndSoundAndIsKeptForTheNextStart() {
		start(false);
		tap(423, 50);
		assertTrue("mute icon", near(screen().getPixel(390, 28), MUTE));
		assertEquals(0, main.getSavedVolume());
		sounds().clearPlayed();
		tap(240, 561);
		tap(179, 50);
		assertFalse(sounds().wasResourcePlayed(R.raw.slide));
		assertFalse(sounds().wasResourcePlayed(R.raw.click));

		main.finish();
		controller.pause().stop().destroy();
		start(false);
		assertTrue("mute icon kept", near(screen().getPixel(390, 28), MUTE));
		tap(423, 50);
		assertTrue("sound icon", near(screen().getPixel(390, 28), SOUND));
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
		assertEquals(left, game.getClock().getElapsed());
		assertFalse(SoundManager.getInstance().isClockLooping());
		assertTrue("not released while only paused", game.getInput().isRunning());
		main.finish();
		controller.stop().destroy();
		controller = null;
		assertFalse(game.getInput().isRunning());
	}

	@Test
	public void tickTimerReportsTheTimeSinceTheLastTick() {
		start(false);
		TickTimer timer = new TickTimer();
		List<Long> ticks = new ArrayList<>();
		timer.setListener(ticks::add);
		timer.start();
		advance(200);
		assertEquals(10, ticks.size());
		for (long t : ticks) assertEquals(TickTimer.PERIOD, t);
		timer.stop();
		advance(500);
		assertEquals(10, ticks.size());
		timer.start(); // counts from the start again, not from the stop
		advance(TickTimer.PERIOD);
		assertEquals(Long.valueOf(TickTimer.PERIOD), ticks.get(10));
		timer.stop();
	}
}
