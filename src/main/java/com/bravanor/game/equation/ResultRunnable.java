package com.bravanor.game.equation;

import com.bravanor.game.GameManager;
import com.bravanor.makeone.Main;
import com.bravanor.makeone.R;

final class ResultRunnable
    implements Runnable
{

    ResultRunnable(GameResultPanel gameresultpanel)
    {
        scene = gameresultpanel;
    }

    @Override
    public final void run()
    {
        Main.instance.posterLayout.setVisibility(0);
        Main.instance.posterBackground.setBackgroundResource(R.drawable.game_post_tweet_background);
        String s;
        if(scene.roundIndex == 0)
            s = "easy";
        else
        if(scene.roundIndex == 1)
            s = "normal";
        else
            s = "hard";
        Main.instance.posterDefaultText.setText((new StringBuilder("I just cleared ")).append(Float.toString(scene.remainingTime)).append(" sec(").append(s).append(" mode)\nmy current score ").append(scene.elapsedTime).append("\n#makeone").toString());
        Main.instance.posterMessage.setText("");
        Main.instance.posterPostButton.setOnTouchListener(scene.retryTouchListener);
        Main.instance.posterCancelButton.setOnTouchListener(scene.facebookTouchListener);
        GameManager.getInstance().showKeyboard(Main.instance.posterMessage);
        Main.instance.setBackHandler(scene.inputView);
        Main.instance.posterMessage.setOnKeyListener(new EnterKeyListener(this));
    }

    final GameResultPanel scene;
}
