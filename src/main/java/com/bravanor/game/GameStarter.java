/*
 * Ends a round on a worker thread in a fixed order: pause, score, flash, result panel, then the
 * upload on another thread. finishGame relies on addRoundScore having already saved the score.
 */
package com.bravanor.game;

final class GameStarter implements Runnable {

    final GameManager gameManager;

    GameStarter(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    @Override
    public final void run() {
        gameManager.pause();
        gameManager.addRoundScore();
        gameManager.flashResult();
        gameManager.finishGame();
        new Thread(gameManager.saveTask).start();
    }
}
