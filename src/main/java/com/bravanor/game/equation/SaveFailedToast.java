/*
 * Posted by SaveMessageRunnable when the send returns false; shows a fixed failure toast and is
 * the counterpart of SaveDoneToast.
 */
package com.bravanor.game.equation;

import android.widget.Toast;

import com.bravanor.game.GameManager;

final class SaveFailedToast
    implements Runnable
{

    SaveFailedToast(SaveMessageRunnable save)
    {
        this.save = save;
    }

    @Override
    public final void run()
    {
        Toast toast = Toast.makeText(GameManager.getInstance().getContext().getApplicationContext(), "message save failed", 2000);
        toast.show();
    }

    final SaveMessageRunnable save;
}
