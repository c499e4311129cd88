package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

/**
 * No-op touch listener. Returns the touched node unchanged for all motion
 * events.
 */
final class NoOpTouchListener implements TouchHandler {

    final RankScreen owner;

    NoOpTouchListener(RankScreen owner) {
        this.owner = owner;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent event, float scaleX,
            float scaleY) {
        // Every action, whether down, move or up, ends with the touched sprite returned and
        // nothing else done.
        return sprite;
    }
}
