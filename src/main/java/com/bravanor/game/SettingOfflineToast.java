/*
 * startSetting posts this to the main handler when no network is connected; the toast uses the
 * application context of GameManager's context.
 */
package com.bravanor.game;

import android.widget.Toast;

final class SettingOfflineToast implements Runnable {

    final GameManager gameManager;

    SettingOfflineToast(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    @Override
    public final void run() {
        Toast.makeText(gameManager.context.getApplicationContext(),
                       "setting menu must connect network\n(cant connect network)",
                       2000).show();
    }
}
