/*
 * Drives each TickTimer tick: it updates the view controller, runs the static MathPuzzle.prepare
 * while a puzzle exists, and advances the round clock. Each step is skipped while its field is
 * still null.
 */
package com.bravanor.game;

import com.bravanor.game.puzzle.MathPuzzle;
import com.bravanor.game.timer2.TickListener;

final class GameUpdateListener implements TickListener {

    final GameManager gameManager;

    GameUpdateListener(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    @Override
    public final void onTick(long elapsed) {
        if(gameManager.viewController != null) gameManager.viewController.update(elapsed);
        if(gameManager.puzzle != null) 
        	MathPuzzle.prepare();
        if(gameManager.clock != null) gameManager.clock.tick(elapsed);
    }
}
