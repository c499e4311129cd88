package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class LevelSelectTouchListener
    implements TouchHandler
{

    LevelSelectTouchListener(LevelSelectMenu levelselectmenu)
    {
        menu = levelselectmenu;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent motionevent, float f, float f1)
    {
        if(motionevent.getAction() == 1)
        {
            float f2 = sprite.getBounds().getLeft();
            if(f2 == 159F && menu.level != 0)
            {
                menu.level = 0;
                menu.slideTo(menu.stepButton, 1);
            } else
            if(f2 == 226F && menu.level != 1)
            {
                if(menu.level == 0)
                {
                    menu.level = 1;
                    menu.slideTo(menu.stepButton, -1);
                } else
                {
                    menu.level = 1;
                    menu.slideTo(menu.stepButton, 1);
                }
            } else
            if(f2 == 293F && menu.level != 2)
            {
                menu.level = 2;
                menu.slideTo(menu.stepButton, -1);
            }
        }
        return sprite;
    }

    final LevelSelectMenu menu;
}
