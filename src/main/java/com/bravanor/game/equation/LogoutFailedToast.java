/*
 * Posted by LogoutRunnable when the server logout fails. It sends handler message 58, just as the
 * success path does, then shows a fixed failure toast on the application context.
 */
package com.bravanor.game.equation;

import android.widget.Toast;

import com.bravanor.game.GameManager;
import com.bravanor.makeone.Main;

final class LogoutFailedToast
    implements Runnable
{

    LogoutFailedToast(LogoutRunnable logout)
    {
        this.logout = logout;
    }

    @Override
    public final void run()
    {
        Main.messageHandler.sendEmptyMessage(58);
        Toast toast = Toast.makeText(GameManager.getInstance().getContext().getApplicationContext(), "sorry, logout failed", 2000);
        toast.show();
    }

    final LogoutRunnable logout;
}
