/*
 * startRank posts this to the main handler when no network is connected; the toast uses the
 * application context of GameManager's context.
 */
package com.bravanor.game;

import android.widget.Toast;

final class RankOfflineToast implements Runnable {

    final GameManager gameManager;

    RankOfflineToast(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    @Override
    public final void run() {
        Toast.makeText(gameManager.context.getApplicationContext(),
                       "rank menu must connect network\n(cant connect network)",
                       2000).show();
    }
}
