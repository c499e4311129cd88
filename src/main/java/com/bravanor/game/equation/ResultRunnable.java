/*
 * Opens the poster overlay for sharing a cleared game. It fills the default text from the panel's
 * level, clear time and total score, empties the message, and wires the post and cancel buttons,
 * back handler and Enter key to the panel's listeners. Last, it shows the keyboard for the message
 * field.
 */
package com.bravanor.game.equation;

import android.view.View;

import com.bravanor.game.GameManager;
import com.bravanor.makeone.Main;
import com.bravanor.makeone.R;

final class ResultRunnable
    implements Runnable
{

    ResultRunnable(GameResultPanel scene)
    {
        this.scene = scene;
    }

    @Override
    public final void run()
    {
        Main.instance.posterLayout.setVisibility(View.VISIBLE);
        Main.instance.posterBackground.setBackgroundResource(R.drawable.game_post_tweet_background);
        String modeName;
        // Level 0 is easy, 1 is normal, and every other value is hard.
        if(scene.level == 0)
            modeName = "easy";
        else
        if(scene.level == 1)
            modeName = "normal";
        else
            modeName = "hard";
        Main.instance.posterDefaultText.setText("I just cleared " + Float.toString(scene.clearSeconds) + " sec(" + modeName + " mode)\nmy current score " + scene.totalScore + "\n#makeone");
        Main.instance.posterMessage.setText("");
        Main.instance.posterPostButton.setOnTouchListener(scene.tweetPostTouchListener);
        Main.instance.posterCancelButton.setOnTouchListener(scene.posterCancelTouchListener);
        GameManager.getInstance().showKeyboard(Main.instance.posterMessage);
        Main.instance.setBackHandler(scene.posterBackHandler);
        // A new EnterKeyListener is attached on each run, so Enter always posts for this panel.
        Main.instance.posterMessage.setOnKeyListener(new EnterKeyListener(this));
    }

    final GameResultPanel scene;
}
