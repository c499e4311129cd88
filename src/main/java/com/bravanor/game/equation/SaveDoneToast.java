/*
 * Posted by SaveMessageRunnable after a successful send; shows a fixed "message save done" toast
 * on the application context.
 */
package com.bravanor.game.equation;

import android.widget.Toast;

import com.bravanor.game.GameManager;

final class SaveDoneToast
    implements Runnable
{

    SaveDoneToast(SaveMessageRunnable save)
    {
        this.save = save;
    }

    @Override
    public final void run()
    {
        Toast toast = Toast.makeText(GameManager.getInstance().getContext().getApplicationContext(), "message save done", 2000);
        toast.show();
    }

    final SaveMessageRunnable save;
}
