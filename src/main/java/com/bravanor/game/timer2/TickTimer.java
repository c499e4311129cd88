/*
 * Runs a repeating runnable on the main looper. start records the time and schedules the first
 * tick. Each tick measures the gap since the previous one, schedules the next tick one PERIOD
 * after itself, and then reports the gap. stop clears the flag and removes the pending tick.
 */
package com.bravanor.game.timer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The game loop: on the main thread, about every PERIOD ms, it tells its listener how many
 * milliseconds went by since the previous tick (SystemClock.uptimeMillis, which stands still while
 * the device sleeps).
 */
public final class TickTimer {
	/** Milliseconds between two ticks when the main thread keeps up. */
	public static final long PERIOD = 20;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// A tick that was already under way when stop ran returns here without scheduling
			// another.
			if (!running) return;
			long now = SystemClock.uptimeMillis();
			// The gap is measured, not assumed: if a tick runs at 1045 after one at 1020, the
			// listener gets 25 and the next tick is due at 1065.
			long elapsed = now - last;
			last = now;
			// Posted before the listener runs, so a listener that throws does not stop the loop.
			handler.postAtTime(this, now + PERIOD);
			if (listener != null && elapsed > 0) listener.onTick(elapsed);
		}
	};

	private TickListener listener;

	private volatile boolean running;

	private long last;

	public void setListener(TickListener listener) {
		this.listener = listener;
	}

	/** The next tick counts from now. */
	public void resetTime() {
		last = SystemClock.uptimeMillis();
	}

	/** Starts ticking; the first tick comes after one period. Does nothing while running. */
	public void start() {
		if (running) return;
		running = true;
		resetTime();
		handler.postDelayed(tick, PERIOD);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	public boolean isRunning() {
		return running;
	}
}
