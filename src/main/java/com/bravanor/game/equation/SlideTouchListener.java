package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.GameManager;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class SlideTouchListener
    implements TouchHandler
{

    SlideTouchListener(LevelSelectMenu levelselectmenu)
    {
        menu = levelselectmenu;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent motionevent, float f, float f1)
    {
        int i = motionevent.getAction();
        float f2 = motionevent.getX() * f;
        switch(i)
        {
        case 0:
            if(sprite.isMoving())
                sprite.stopMoving();
            else
                sprite.startMoving(f2);
            menu.dragging = false;
            sprite.setLastX(f2);
            if(sprite.isMoveEnabled())
            {
                menu.lastTouchTime = System.currentTimeMillis();
                sprite.setDragAllowed(true);
            }
            break;

        case 2:
            if(sprite.isDragAllowed())
            {
                sprite.getBounds().setInsetRight(sprite.getBounds().getInsetRight() + (f2 - sprite.getLastX()));
                sprite.setLastX(f2);
            }
            menu.dragging = true;
            break;

        case 1:
            // a release without dragging starts the game
            if(!menu.dragging)
                GameManager.getInstance().startGame();
            else
            if(sprite.isDragAllowed())
            {
                sprite.setDragAllowed(false);
                if(System.currentTimeMillis() - menu.lastTouchTime < menu.tapTimeout)
                {
                    if(sprite.getStartX() > f2)
                        menu.slideRight(sprite);
                    else
                    if(sprite.getStartX() < f2)
                        menu.slideLeft(sprite);
                } else
                if(sprite.getStartX() - f2 > 240F)
                    menu.slideRight(sprite);
                else
                if(f2 - sprite.getStartX() > 240F)
                    menu.slideLeft(sprite);
                else
                if(sprite.getStartX() - f2 < 0.0F)
                    menu.slideTo(sprite, -1);
                else
                    menu.slideTo(sprite, 1);
            }
            menu.dragging = false;
            break;

        default:
            break;

        }
        return sprite;
    }

    final LevelSelectMenu menu;
}
