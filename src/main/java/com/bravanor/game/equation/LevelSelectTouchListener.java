/*
 * Handles releases on the three level buttons and tells them apart by left edge: 159, 226 and 293
 * for levels 0, 1 and 2. When the pressed level differs from the menu's, it sets menu.level and
 * calls slideTo on the step button with a direction pointing toward the new target.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class LevelSelectTouchListener
    implements TouchHandler
{

    LevelSelectTouchListener(LevelSelectMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent event, float scaleX, float scaleY)
    {
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            float left = sprite.getBounds().getLeft();
            if(left == 159F && menu.level != 0)
            {
                menu.level = 0;
                menu.slideTo(menu.stepButton, 1);
            } else
            if(left == 226F && menu.level != 1)
            {
                // Level 1's target of -484 lies below level 0's target of 0 and above level 2's
                // -983, so coming from 0 the direction is -1 and coming from 2 it is 1.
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
            if(left == 293F && menu.level != 2)
            {
                menu.level = 2;
                menu.slideTo(menu.stepButton, -1);
            }
        }
        return sprite;
    }

    final LevelSelectMenu menu;
}
