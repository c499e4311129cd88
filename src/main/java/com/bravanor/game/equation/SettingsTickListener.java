/*
 * On each timer tick, when a Facebook account is linked, flags a new sign-in and starts the login
 * thread.
 */
package com.bravanor.game.equation;

import com.bravanor.makeone.Main;
import com.shared.task.listener.TimerListener;

final class SettingsTickListener
    implements TimerListener {

    final SettingsScreen owner;

    SettingsTickListener(SettingsScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimer() {
        if (Main.facebookLinked) {
            // Set before the thread starts, as markNewLogin expects.
            owner.markNewLogin();
            owner.startLoginThread();
        }
    }
}
