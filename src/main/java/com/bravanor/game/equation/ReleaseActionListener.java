/*
 * Passes a finished touch on the attached sprite to RankScreen.hideInfo for its owning screen.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

/**
 * Calls hideInfo on ACTION_UP. Every other action only returns the sprite.
 */
final class ReleaseActionListener
    implements TouchHandler {

    final RankScreen owner;

    ReleaseActionListener(RankScreen owner) {
        this.owner = owner;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent event, float scaleX, float scaleY) {
        // Down and move events are ignored, so only lifting the finger counts.
        if (event.getAction() == MotionEvent.ACTION_UP)
            RankScreen.hideInfo(owner);
        return sprite;
    }
}
