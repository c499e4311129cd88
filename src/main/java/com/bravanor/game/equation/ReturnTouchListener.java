/*
 * On finger release, switches the settings screen to the ITSC login section unless it is already
 * in ITSC mode, so repeated taps there do nothing; the sprite is always returned.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class ReturnTouchListener
    implements TouchHandler
{

    ReturnTouchListener(SettingsScreen menu)
    {
        this.menu = menu;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent event, float scaleX, float scaleY)
    {
        if(event.getAction() == MotionEvent.ACTION_UP && menu.currentMode != SettingsScreen.MODE_ITSC)
            menu.showItscLogin();
        return sprite;
    }

    final SettingsScreen menu;
}
