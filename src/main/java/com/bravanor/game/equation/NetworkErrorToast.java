/*
 * Shows a fixed toast saying that logout needs a network connection; its text and duration are
 * fixed here rather than taken from the screen.
 */
package com.bravanor.game.equation;

import android.widget.Toast;

import com.bravanor.game.GameManager;

final class NetworkErrorToast
    implements Runnable
{

    NetworkErrorToast(SettingsScreen menu)
    {
        this.menu = menu;
    }

    @Override
    public final void run()
    {
        Toast toast = Toast.makeText(GameManager.getInstance().getContext().getApplicationContext(), "logout must connect network\n(cant connect network)", 2000);
        toast.show();
    }

    final SettingsScreen menu;
}
