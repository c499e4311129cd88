/*
 * Sends the screen's statusText for its current mode through MessageClient, sends handler message
 * 58 whatever the result, then posts the done or failed toast.
 */
package com.bravanor.game.equation;

import com.bravanor.makeone.Main;
import com.bravanor.network.MessageClient;

final class SaveMessageRunnable
    implements Runnable
{

    SaveMessageRunnable(SettingsScreen menu)
    {
        this.menu = menu;
    }

    @Override
    public final void run()
    {
        boolean saved = MessageClient.sendMessage(menu.currentMode, menu.statusText);
        Main.messageHandler.sendEmptyMessage(58);
        if(saved)
            Main.messageHandler.post(new SaveDoneToast(this));
        else
            Main.messageHandler.post(new SaveFailedToast(this));
    }

    final SettingsScreen menu;
}
