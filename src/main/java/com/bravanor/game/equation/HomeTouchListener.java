package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.GameManager;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;
import com.bravanor.game.sound.SoundManager;

final class HomeTouchListener
    implements TouchHandler
{

    HomeTouchListener(GameResultPanel gameresultpanel)
    {
        scene = gameresultpanel;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent motionevent, float f, float f1)
    {
        if(motionevent.getAction() == 1)
        {
            SoundManager.getInstance().stopClear();
            SoundManager.getInstance().stopOver();
            GameManager.getInstance().prepareGame();
        }
        return sprite;
    }

    final GameResultPanel scene;
}
