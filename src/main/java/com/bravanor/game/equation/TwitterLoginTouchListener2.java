/*
 * Handles a release on the result panel's tweet button when the score is above zero. With network
 * type -1 it posts NetworkErrorToast2. If Twitter is linked it posts through
 * GameResultPanel.postToTwitter. Otherwise it opens the authorization page in the shared web view,
 * sets a back handler and registers a callback for when authorization finishes.
 */
package com.bravanor.game.equation;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.bravanor.game.GameManager;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;
import com.bravanor.makeone.Main;

final class TwitterLoginTouchListener2
    implements TouchHandler
{

    TwitterLoginTouchListener2(GameResultPanel scene)
    {
        this.scene = scene;
    }

    @Override
    public final Node onTouch(Sprite sprite, MotionEvent event, float scaleX, float scaleY)
    {
        // A score of zero or less ignores the touch. The GameManager null check guards only the
        // network test, so a missing manager falls through to the linked check.
        if(event.getAction() == MotionEvent.ACTION_UP && scene.score > 0)
            if(GameManager.getInstance() != null && GameManager.getInstance().getNetworkType() == -1)
                Main.messageHandler.post(new NetworkErrorToast2(this));
            else
            if(Main.twitterLinked)
                GameResultPanel.postToTwitter(scene);
            else
            {
                // not linked yet: open the authorization page first
                WebView webview = Main.webView;
                Main.webViewWrapper.setVisibility(View.VISIBLE);
                webview.loadUrl("http://game-server.example/makeone/twitterAuth.jsp");
                Main.instance.setBackHandler(new UiThreadRunner(this));
                Main.jsInterface.setOnTwitterAuthFinished(new ViewReloadCallback(this));
            }
        return sprite;
    }

    final GameResultPanel scene;
}
