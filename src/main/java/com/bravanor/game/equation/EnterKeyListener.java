package com.bravanor.game.equation;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener
    implements android.view.View.OnKeyListener
{

    EnterKeyListener(ResultRunnable resultrunnable)
    {
        scene = resultrunnable;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        boolean flag;
        if(keyevent.getAction() == 1 && i == 66)
        {
            GameResultPanel.restartGame(scene.scene);
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    final ResultRunnable scene;
}
