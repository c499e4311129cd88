/*
 * Ends the round when the game clock reports completion, by calling GameManager.endRound.
 */
package com.bravanor.game;

import com.bravanor.game.timer.CompletionListener;

final class RestartListener implements CompletionListener {

    final GameManager gameManager;

    RestartListener(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    @Override
    public final void onFinish() {
        gameManager.endRound();
    }
}
