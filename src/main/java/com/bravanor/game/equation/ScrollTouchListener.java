package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;
import com.bravanor.game.sound.SoundManager;

final class ScrollTouchListener
    implements TouchHandler {

    final RankScreen owner;

    ScrollTouchListener(RankScreen rankscreen) {
        owner = rankscreen;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent motionevent, float f, float f1) {
        Node node = sprite;
        int i = motionevent.getAction();
        // Y is scaled by f1 before use, so startY and the release position are compared in the
        // same scaled units.
        float f2 = motionevent.getY() * f1;
        // Action 0 is down, 1 is up and 2 is move. Any move between down and up counts as a drag,
        // however short. Only a press with no move reaches the list as a tap.
        switch (i) {
            case 0:
                owner.dragged = false;
                owner.startY = f2;
                if (sprite.isMoveEnabled())
                    sprite.setDragAllowed(true);
                break;
            case 1:
                if (!owner.dragged) {
                    node = owner.listGroup.handleTouch(motionevent, f, f1);
                } else {
                    if (sprite.isDragAllowed()) {
                        sprite.setDragAllowed(false);
                        SoundManager.getInstance().playSlide(2.0F);
                        // A finger that ends higher than it started slides the page down. Equal
                        // positions play the sound but change no page.
                        if (owner.startY > f2)
                            RankScreen.showNextPage(owner);
                        else if (owner.startY < f2)
                            RankScreen.showPreviousPage(owner);
                    }
                    owner.dragged = false;
                }
                break;
            case 2:
                owner.dragged = true;
                break;
            default:
                break;
        }
        return node;
    }
}
