package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.ScoreRow;
import com.bravanor.game.f.ui.TouchHandler;

/**
 * Calls showInfo on ACTION_UP. The sprite is cast to ScoreRow, so this listener must only be
 * attached to score rows.
 */
final class ReleaseHandlerListener
    implements TouchHandler {

    final RankScreen owner;

    ReleaseHandlerListener(RankScreen owner) {
        this.owner = owner;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent event, float scaleX, float scaleY) {
        if (event.getAction() == MotionEvent.ACTION_UP)
            RankScreen.showInfo(owner, (ScoreRow) sprite);
        return sprite;
    }
}
