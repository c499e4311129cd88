package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class ReturnTouchListener
    implements TouchHandler
{

    ReturnTouchListener(SettingsScreen settingsscreen)
    {
        menu = settingsscreen;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent motionevent, float f, float f1)
    {
        if(motionevent.getAction() == 1 && menu.currentMode != SettingsScreen.MODE_ITSC)
            menu.showItscLogin();
        return sprite;
    }

    final SettingsScreen menu;
}
