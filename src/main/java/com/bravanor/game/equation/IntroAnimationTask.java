/*
 * Runs the start countdown. It resets the clock, shows four counter frames with their images and
 * bounds, then hides the counter, starts the clock if the game is still running, and reveals every
 * blank and symbol. It sleeps about 3.4 seconds in all on its thread.
 */
package com.bravanor.game.equation;

import com.bravanor.game.GameManager;
import com.bravanor.game.sound.SoundManager;

final class IntroAnimationTask implements Runnable {
	final EquationGameScreen outer;

	IntroAnimationTask(EquationGameScreen outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		GameManager.getInstance().getClock().reset();

		outer.startCounter.setVisible(true);

		// running is checked before each frame, so stopping the game cuts the countdown short,
		// though blanks and symbols are still shown.
		for(int i = 0; i < 4 && EquationGameScreen.running; i++) {
			outer.startCounter.getFrames().setBitmap(outer.countImages[i].getBitmap(0));
			outer.startCounter.getBounds().set(outer.countBounds[i][0], outer.countBounds[i][1], outer.countBounds[i][2], outer.countBounds[i][3]);
			if(i != 3) {
				SoundManager.getInstance().playCount();
				try {
					Thread.sleep(1000);
				} catch(Exception e) {}
			} else {
				SoundManager.getInstance().playStart();
				try {
					Thread.sleep(400);
				} catch(Exception e) {}
			}
		}

		outer.startCounter.setVisible(false);

		if(GameManager.getInstance() != null && GameManager.getInstance().getClock() != null && EquationGameScreen.running) {
			GameManager.getInstance().getClock().start();
		}

		for(int i = 0; i < outer.blanks.length; i++) {
			outer.blanks[i].setVisible(true);
		}
		for(int i = 0; i < outer.symbols.length; i++) {
			outer.symbols[i].setVisible(true);
		}
	}
}
