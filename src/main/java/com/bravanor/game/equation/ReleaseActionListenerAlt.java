package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

/**
 * Touch listener that reacts on MotionEvent ACTION_UP by calling
 * RankScreen.hideInfo().
 */
final class ReleaseActionListenerAlt implements TouchHandler {

    final RankScreen owner;

    ReleaseActionListenerAlt(RankScreen owner) {
        this.owner = owner;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent event, float scaleX,
            float scaleY) {
        // Down and move events fall through, so a press alone never
        // triggers the release.
        if (event.getAction() == MotionEvent.ACTION_UP)
            RankScreen.hideInfo(owner);
        return sprite;
    }
}
