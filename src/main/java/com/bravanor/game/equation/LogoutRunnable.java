/*
 * Logs out of the SettingsScreen's current mode through ScoreManager. On success it resets the
 * screen, queues a "logout done" toast, shows that mode's login section, clears the picture slot
 * and sends message 58. On failure it posts LogoutFailedToast, which sends 58 itself.
 */
package com.bravanor.game.equation;

import com.bravanor.game.bitmap.BitmapSlot;
import com.bravanor.makeone.Main;
import com.bravanor.network.ScoreManager;

final class LogoutRunnable
    implements Runnable
{

    LogoutRunnable(SettingsScreen menu)
    {
        this.menu = menu;
    }

    @Override
    public final void run()
    {
        if(ScoreManager.getInstance().logout(menu.currentMode))
        {
            menu.logout();
            menu.toastText = "logout done";
            menu.useShortToastDelay();
            Main.messageHandler.post(menu.toastRunnable);
            // A mode other than these three leaves the login section as it was.
            if(menu.currentMode == SettingsScreen.MODE_ITSC)
                menu.showItscLogin();
            else
            if(menu.currentMode == SettingsScreen.MODE_TWEET)
                menu.showTweetLogin();
            else
            if(menu.currentMode == SettingsScreen.MODE_FACEBOOK)
                menu.showFacebookLogin();
            ((BitmapSlot)menu.infoPic.getFrames()).setBitmap(null);
            Main.messageHandler.sendEmptyMessage(58);
        } else
        {
            Main.messageHandler.post(new LogoutFailedToast(this));
        }
    }

    final SettingsScreen menu;
}
