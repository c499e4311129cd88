package com.bravanor.game.control;

/**
 * The Class GameThread.
 */
public final class GameThread extends Thread {

	/** The frame task. */
	private Ticker frameTask = null;

	/** The running. */
	private volatile boolean running = false;

	/**
	 * Ends the loop after the current tick.
	 */
	public final void stopRunning() {
		running = false;
	}

	/**
	 * Sets the frame task.
	 *
	 * @param newFrameTask
	 *            the new frame task
	 */
	public final void setFrameTask(Ticker newFrameTask) {
		frameTask = newFrameTask;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		// The flag is checked once per tick, so stopRunning ends the loop after the current tick
		// and sleep. frameTask must be set before start.
		while (running) {
			frameTask.tick();
			try {
				sleep(10);
			} catch (Exception e) {
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#start()
	 */
	@Override
	public final synchronized void start() {
		// A repeat call while running is ignored instead of reaching Thread.start, which throws
		// for a started thread.
		if (!running) {
			running = true;
			super.start();
		}
	}
}
