/*
 * Touch handler for a result panel that, on finger release, stops the clear and over sounds and
 * then asks GameManager to prepare a new game; every other action is ignored.
 */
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

    HomeTouchListener(GameResultPanel scene)
    {
        this.scene = scene;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent event, float scaleX, float scaleY)
    {
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            SoundManager.getInstance().stopClear();
            SoundManager.getInstance().stopOver();
            GameManager.getInstance().prepareGame();
        }
        // The sprite is returned for every action, including the ones it ignores.
        return sprite;
    }

    final GameResultPanel scene;
}
