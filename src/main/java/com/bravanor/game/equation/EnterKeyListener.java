/*
 * Key listener that posts the result for the scene held by its ResultRunnable when Enter is
 * released, and consumes only that release.
 */
package com.bravanor.game.equation;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener
    implements android.view.View.OnKeyListener
{

    EnterKeyListener(ResultRunnable scene)
    {
        this.scene = scene;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        boolean consume;
        // Any other key event, including the Enter press itself, returns false so the view handles
        // it as usual.
        if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            GameResultPanel.postTweet(scene.scene);
            consume = true;
        } else
        {
            consume = false;
        }
        return consume;
    }

    final ResultRunnable scene;
}
