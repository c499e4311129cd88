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
        if(scene.roundIndex == 0)
            modeName = "easy";
        else
        if(scene.roundIndex == 1)
            modeName = "normal";
        else
            modeName = "hard";
        Main.instance.posterDefaultText.setText("I just cleared " + Float.toString(scene.remainingTime) + " sec(" + modeName + " mode)\nmy current score " + scene.elapsedTime + "\n#makeone");
        Main.instance.posterMessage.setText("");
        Main.instance.posterPostButton.setOnTouchListener(scene.retryTouchListener);
        Main.instance.posterCancelButton.setOnTouchListener(scene.facebookTouchListener);
        GameManager.getInstance().showKeyboard(Main.instance.posterMessage);
        Main.instance.setBackHandler(scene.inputView);
        Main.instance.posterMessage.setOnKeyListener(new EnterKeyListener(this));
    }

    final GameResultPanel scene;
}
