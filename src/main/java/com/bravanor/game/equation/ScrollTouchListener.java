package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;
import com.bravanor.game.sound.SoundManager;

final class ScrollTouchListener
    implements TouchHandler {

    final RankScreen owner;

    ScrollTouchListener(RankScreen owner) {
        this.owner = owner;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent event, float scaleX, float scaleY) {
        Node node = sprite;
        int action = event.getAction();
        // Y is scaled by scaleY before use, so startY and the release position are compared in the
        // same scaled units.
        float y = event.getY() * scaleY;
        // Any move between down and up counts as a drag, however short. Only a press with no move
        // reaches the list as a tap.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                owner.dragged = false;
                owner.startY = y;
                if (sprite.isMoveEnabled())
                    sprite.setDragAllowed(true);
                break;
            case MotionEvent.ACTION_UP:
                if (!owner.dragged) {
                    node = owner.listGroup.handleTouch(event, scaleX, scaleY);
                } else {
                    if (sprite.isDragAllowed()) {
                        sprite.setDragAllowed(false);
                        SoundManager.getInstance().playSlide(2.0F);
                        // A finger that ends higher than it started slides the page down. Equal
                        // positions play the sound but change no page.
                        if (owner.startY > y)
                            RankScreen.showNextPage(owner);
                        else if (owner.startY < y)
                            RankScreen.showPreviousPage(owner);
                    }
                    owner.dragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                owner.dragged = true;
                break;
            default:
                break;
        }
        return node;
    }
}
