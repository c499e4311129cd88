/*
 * Uploads the score for the current login type on a worker thread and records whether it succeeded
 * in that login's boolean key. After a success it resets the "d1" running total to encoded zero.
 */
package com.bravanor.game;

import android.content.SharedPreferences;

import com.bravanor.makeone.Main;
import com.bravanor.network.ScoreManager;

final class SaveTask implements Runnable {

    final GameManager gameManager;

    SaveTask(GameManager gameManager) {
        this.gameManager = gameManager;
    }


    @Override
    public final void run() {
        // success starts as true, so a non-null login type that matches none of the three still
        // commits and clears "d1".
        boolean success = true;

        // Skip when a save is already running
        if(gameManager.saving) return;
        gameManager.saving = true;

        if(Main.loginType != null) {
            SharedPreferences.Editor editor = Main.prefsEditor;
            if(Main.loginType.equals("a3")) {
                success = ScoreManager.getInstance().saveItscScore();
                editor.putBoolean("a9", success);
            } else if(Main.loginType.equals("a4")) {
                success = ScoreManager.getInstance().saveTweetScore();
                editor.putBoolean("b7", success);
            } else if(Main.loginType.equals("a5")) {
                success = ScoreManager.getInstance().saveFacebookScore();
                editor.putBoolean("c6", success);
            }
            // Reset the score gathered since the last save
            if(success) editor.putString("d1", GameManager.encodeScore(0));
            editor.commit();
        }
        // The flag is cleared on every path that got past the guard, so the next save can run.
        gameManager.saving = false;
    }
}
