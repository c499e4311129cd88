/*
 * Receives each tick of the round clock and passes its elapsed value to the equation screen's
 * timer display.
 */
package com.bravanor.game;

import com.bravanor.game.equation.EquationGameScreen;
import com.bravanor.game.timer.TickListener;

final class TimeListener implements TickListener {

    final GameManager gameManager;

    TimeListener(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    @Override
    public final void onTick(long elapsed) {
        EquationGameScreen.getInstance().updateTimer(elapsed);
    }
}
