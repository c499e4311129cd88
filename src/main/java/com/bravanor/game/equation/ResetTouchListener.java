/*
 * On finger release, shows the menu through GameManager and then stops the clear and over sounds;
 * other actions are ignored. Unlike HomeTouchListener, which prepares a new game, this switches to
 * the menu, and it does so before stopping the sounds.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.GameManager;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;
import com.bravanor.game.sound.SoundManager;

final class ResetTouchListener
    implements TouchHandler
{

    ResetTouchListener(GameResultPanel scene)
    {
        this.scene = scene;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent event, float scaleX, float scaleY)
    {
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            GameManager.getInstance().showMenu();
            SoundManager.getInstance().stopClear();
            SoundManager.getInstance().stopOver();
        }
        return sprite;
    }

    final GameResultPanel scene;
}
