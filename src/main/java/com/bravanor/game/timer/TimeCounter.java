/*
 * Counts down from 60000 by summing samples: reset seeds the list, tick appends each time step
 * while running, and the negated sum is the reported value. Listeners are called only while the
 * EquationGameScreen is running.
 */
package com.bravanor.game.timer;

import com.bravanor.game.equation.EquationGameScreen;
import com.bravanor.game.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class TimeCounter {
	private List<Long> samples = null;
	
	private boolean running = false;
	private TickListener listener = null;
	private CompletionListener completionListener = null;
	
	public TimeCounter() {
		samples = new ArrayList<Long>();
	}
	
	public final void reset() {
		samples.clear();
		
		// the remaining time is kept as a negated sum of two offset entries
		int ref = new Random().nextInt(60000);
		samples.add(Long.valueOf(ref));
		samples.add(Long.valueOf(-60000L - ref));
		
		if (listener != null) {
			listener.onTick(60000L);
		}
	}
	
	public final void tick(long time) {
		if (running) {
			// The sample is stored even when the screen is not running.
			samples.add(Long.valueOf(time));
			
			long elapsed = 0;
			for (int i = 0; i < samples.size(); i++) {
				elapsed -= samples.get(i);
			}
			
			if (EquationGameScreen.getInstance().isRunning()) {
				// A value of exactly zero does not finish. For example, from 60000 a tick of 60001
				// gives -1 and finishes. Without a completion listener, the negative value is
				// passed to the listener instead.
				if (elapsed < 0 && completionListener != null) {
					// running is cleared first, so any later ticks add nothing.
					running = false;
					
					if (listener != null) {
						listener.onTick(0);
					}
					
					completionListener.onFinish();
					SoundManager.getInstance().playOver();
					return;
				}
				
				if (listener != null) {
					listener.onTick(elapsed);
				}
			}
		}
	}
	
	public final void setListener(TickListener listener) {
		this.listener = listener;
	}
	
	public final void setCompletionListener(CompletionListener listener) {
		completionListener = listener;
	}
	
	public final void start() {
		running = true;
	}

	public final void stop() {
		running = false;
	}
	
	public final long getElapsed() {
		long elapsed = 0;
		for (int i = 0; i < samples.size(); i++) {
			elapsed -= samples.get(i);
		}
		
		return elapsed;
	}
	
	public final void checkpoint() {
		long elapsed = 0;
		for (int i = 0; i < samples.size(); i++) {
			elapsed -= samples.get(i);
		}

		// Appending the negated sum makes the total zero, so getElapsed then returns 0.
		samples.add(elapsed);
	}
}
