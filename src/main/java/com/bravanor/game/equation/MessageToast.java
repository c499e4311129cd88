/*
 * Shows a toast with whatever toastText and toastDelay the SettingsScreen holds when this runs, so
 * callers must set both before posting it.
 */
package com.bravanor.game.equation;

import android.widget.Toast;

import com.bravanor.game.GameManager;

final class MessageToast
    implements Runnable
{

    MessageToast(SettingsScreen menu)
    {
        this.menu = menu;
    }

    @Override
    public final void run()
    {
        Toast toast = Toast.makeText(GameManager.getInstance().getContext().getApplicationContext(), menu.toastText, menu.toastDelay);
        toast.show();
    }

    final SettingsScreen menu;
}
