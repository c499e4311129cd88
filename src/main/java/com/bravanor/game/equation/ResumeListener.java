/*
 * Back-press handler whose only action is the static GameResultPanel.dismissInput call.
 */
package com.bravanor.game.equation;

import com.bravanor.makeone.BackPressHandler;

final class ResumeListener
    implements BackPressHandler
{

    ResumeListener(GameResultPanel scene)
    {
        this.scene = scene;
    }

    @Override
    public final void onBackPressed()
    {
        GameResultPanel.dismissInput();
    }

    final GameResultPanel scene;
}
