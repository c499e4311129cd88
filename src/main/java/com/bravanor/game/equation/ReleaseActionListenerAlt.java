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

    ReleaseActionListenerAlt(RankScreen rankscreen) {
        owner = rankscreen;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent motionevent, float f,
            float f1) {
        // Action 1 is ACTION_UP. Down and move events fall through, so a press alone never
        // triggers the release.
        if (motionevent.getAction() == 1)
            RankScreen.hideInfo(owner);
        return sprite;
    }
}
