/*
 * Loads eight sound resources into one SoundPool per singleton and plays them unless the game is
 * muted. The click, slide, count and start sounds are not tracked after they start. clear and over
 * keep their stream id, so a replay first stops the previous one. The clock and warning loops keep
 * theirs, so repeated start calls do nothing while a loop is running. The stream fields and the
 * pool are guarded by the instance lock. release frees the pool and drops the singleton, so the
 * next getInstance builds a new one.
 */
package com.bravanor.game.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bravanor.makeone.Main;
import com.bravanor.makeone.R;

/**
 * The game's sounds, all from res/raw through one SoundPool: the button click, the level strip's
 * slide, the count and start of a round, the clock and warning loops, the clear and game-over
 * sounds. Nothing plays while the player has muted the game (Main.setMuted, saved volume 0).
 */
public final class SoundManager {
	/**
	 * At most eight streams of this pool play at the same time.
	 */
	private static final int MAX_STREAMS = 8;

	private static SoundManager instance = null;

	private final SoundPool pool;
	private final int click, over, slide, count, start, clear, clock, warning;

	/** Streams that can be stopped again; 0 when not playing. */
	private int clearStream, overStream, clockStream, warningStream;

	@SuppressWarnings("deprecation")
	private SoundManager(Context context) {
		// The constructor rather than SoundPool.Builder: the manifest's minSdkVersion is 8.
		pool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		click = pool.load(context, R.raw.click, 1);
		over = pool.load(context, R.raw.over, 1);
		slide = pool.load(context, R.raw.slide, 1);
		count = pool.load(context, R.raw.count, 1);
		start = pool.load(context, R.raw.start, 1);
		clear = pool.load(context, R.raw.clear, 1);
		clock = pool.load(context, R.raw.clock, 1);
		warning = pool.load(context, R.raw.warning, 1);
	}

	/** The sounds of the running activity (Main.instance), loaded on first use. */
	public static synchronized SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager(Main.instance.getApplicationContext());
		}
		return instance;
	}

	/** Frees the pool; the next getInstance loads the sounds again. */
	public synchronized void release() {
		pool.release();
		// Zeroed so that later stop calls skip the released pool and the looping checks report
		// false.
		clearStream = overStream = clockStream = warningStream = 0;
		synchronized (SoundManager.class) {
			// Clears the singleton only if no newer manager has already replaced it.
			if (instance == this) instance = null;
		}
	}

	public SoundPool getSoundPool() {
		return pool;
	}

	/** True when the player has turned the sound off (saved volume 0). */
	public static boolean isMuted() {
		// With no running activity, the game counts as not muted.
		return Main.instance != null && Main.instance.getSavedVolume() == 0;
	}

	private synchronized int play(int sound, int loop, float rate) {
		// Returning 0 leaves the caller's stream field at 0, so a loop starter tries again on its
		// next call once sound is back on.
		if (isMuted()) return 0;
		// Plays at full volume on both channels with priority 1, and a loop of -1 repeats until
		// stopped. SoundPool.play returns 0 when it fails, which the loop starters also treat as
		// not playing.
		return pool.play(sound, 1f, 1f, 1, loop, rate);
	}

	private synchronized void stop(int stream) {
		if (stream != 0) pool.stop(stream);
	}

	public void playClick() {
		play(click, 0, 1f);
	}

	/** The level strip's or the rank list's slide at the given playback rate. */
	public void playSlide(float rate) {
		play(slide, 0, rate);
	}

	public void playCount() {
		play(count, 0, 1f);
	}

	public void playStart() {
		play(start, 0, 1f);
	}

	public synchronized void playClear() {
		stop(clearStream);
		clearStream = play(clear, 0, 1f);
	}

	public synchronized void stopClear() {
		stop(clearStream);
		clearStream = 0;
	}

	public synchronized void playOver() {
		stop(overStream);
		overStream = play(over, 0, 1f);
	}

	public synchronized void stopOver() {
		stop(overStream);
		overStream = 0;
	}

	/** Starts the clock's tick loop unless it is already playing (the clock calls it each tick). */
	public synchronized void startClockLoop() {
		if (clockStream == 0) clockStream = play(clock, -1, 1f);
	}

	public synchronized void stopClockLoop() {
		stop(clockStream);
		clockStream = 0;
	}

	/** Starts the loop of the last ten seconds unless it is already playing. */
	public synchronized void startWarningLoop() {
		if (warningStream == 0) warningStream = play(warning, -1, 1f);
	}

	public synchronized void stopWarningLoop() {
		stop(warningStream);
		warningStream = 0;
	}

	public synchronized boolean isClockLooping() {
		return clockStream != 0;
	}

	public synchronized boolean isWarningLooping() {
		return warningStream != 0;
	}
}
