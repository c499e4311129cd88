package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

/**
 * Calls hideInfo on ACTION_UP (action 1). Every other action only returns the sprite.
 */
final class ReleaseActionListener
    implements TouchHandler {

    final RankScreen owner;

    ReleaseActionListener(RankScreen rankscreen) {
        owner = rankscreen;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent motionevent, float f, float f1) {
        if (motionevent.getAction() == 1)
            RankScreen.hideInfo(owner);
        return sprite;
    }
}
