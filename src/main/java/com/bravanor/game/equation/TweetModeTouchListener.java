package com.bravanor.game.equation;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;

/**
 * Touch listener for the tweet mode menu button. Calls showTweetLogin() on
 * ACTION_UP when the current mode is not already tweet.
 */
final class TweetModeTouchListener implements TouchHandler {

    final SettingsScreen owner;

    TweetModeTouchListener(SettingsScreen owner) {
        this.owner = owner;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent event, float scaleX, float scaleY) {
        // Tapping the tab while already in tweet mode does nothing, so
        // inputs are not cleared and no login thread starts.
        if (event.getAction() == MotionEvent.ACTION_UP && owner.currentMode != SettingsScreen.MODE_TWEET)
            owner.showTweetLogin();
        return sprite;
    }
}
