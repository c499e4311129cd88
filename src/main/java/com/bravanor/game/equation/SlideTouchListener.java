/*
 * Turns presses, drags and releases on the step image into level changes. A press records the
 * start x and the time, and a move shifts the right inset by the finger's x movement. A release
 * either starts the game, when no move happened, or chooses slideLeft, slideRight or a snap back
 * through slideTo. The menu's dragging and lastTouchTime fields carry state between events.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.GameManager;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

final class SlideTouchListener
    implements TouchHandler
{

    SlideTouchListener(LevelSelectMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent event, float scaleX, float scaleY)
    {
        int action = event.getAction();
        // Only x matters here; it is scaled by scaleX, so the 240 threshold below applies to
        // scaled coordinates.
        float x = event.getX() * scaleX;
        switch(action)
        {
        case MotionEvent.ACTION_DOWN:
            if(sprite.isMoving())
                sprite.stopMoving();
            else
                sprite.startMoving(x);
            menu.dragging = false;
            sprite.setLastX(x);
            if(sprite.isMoveEnabled())
            {
                menu.lastTouchTime = System.currentTimeMillis();
                sprite.setDragAllowed(true);
            }
            break;

        case MotionEvent.ACTION_MOVE:
            if(sprite.isDragAllowed())
            {
                sprite.getBounds().setInsetRight(sprite.getBounds().getInsetRight() + (x - sprite.getLastX()));
                sprite.setLastX(x);
            }
            menu.dragging = true;
            break;

        case MotionEvent.ACTION_UP:
            // a release without dragging starts the game
            if(!menu.dragging)
                GameManager.getInstance().startGame();
            else
            if(sprite.isDragAllowed())
            {
                sprite.setDragAllowed(false);
                // A release within tapTimeout is a flick: any net movement changes level,
                // right-to-left going up and left-to-right going down. A slower drag changes level
                // only past 240 units; for example a start of 400 and a release at 120 give 280,
                // so slideRight. A shorter slow drag snaps back to the current target, with the
                // direction opposite to the drag.
                if(System.currentTimeMillis() - menu.lastTouchTime < menu.tapTimeout)
                {
                    if(sprite.getStartX() > x)
                        menu.slideRight(sprite);
                    else
                    if(sprite.getStartX() < x)
                        menu.slideLeft(sprite);
                } else
                if(sprite.getStartX() - x > 240F)
                    menu.slideRight(sprite);
                else
                if(x - sprite.getStartX() > 240F)
                    menu.slideLeft(sprite);
                else
                if(sprite.getStartX() - x < 0.0F)
                    menu.slideTo(sprite, -1);
                else
                    menu.slideTo(sprite, 1);
            }
            // Cleared on every release, so the next press starts with no drag recorded.
            menu.dragging = false;
            break;

        default:
            break;

        }
        return sprite;
    }

    final LevelSelectMenu menu;
}
