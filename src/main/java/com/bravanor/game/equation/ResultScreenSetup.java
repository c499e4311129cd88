/*
 * Opens the Facebook poster form. It shows the layout, fills the default caption from the panel's
 * clear time, level and total score, and empties the message box. It then wires the post and
 * cancel buttons to the panel's listeners, opens the keyboard, and routes Back and Enter to the
 * panel. It changes Android views, so it belongs on the UI thread.
 */
package com.bravanor.game.equation;

import android.view.View;

import com.bravanor.game.GameManager;
import com.bravanor.makeone.Main;
import com.bravanor.makeone.R;

final class ResultScreenSetup implements Runnable {

	final GameResultPanel owner;
	
	ResultScreenSetup(GameResultPanel owner) {
		this.owner = owner;
	}
	
	public final void run() {
		Main.instance.posterLayout.setVisibility(View.VISIBLE);
		Main.instance.posterBackground.setBackgroundResource(R.drawable.game_post_facebook_background);
		// level 0 is easy, 1 is normal, and any other value shows hard.
		Main.instance.posterDefaultText.setText("I just cleared " + Float.toString(this.owner.clearSeconds)+ " sec(" + (this.owner.level==0?"easy":(this.owner.level==1?"normal":"hard")) + " mode)\nmy current score "+this.owner.totalScore);
		// Emptied each time so text from an earlier post never reaches the next caption suffix.
		Main.instance.posterMessage.setText("");
		Main.instance.posterPostButton.setOnTouchListener(this.owner.facebookPostTouchListener);
		Main.instance.posterCancelButton.setOnTouchListener(this.owner.posterCancelTouchListener);
		GameManager.getInstance().showKeyboard(Main.instance.posterMessage);
		// Back now goes to posterBackHandler while the poster is open.
		Main.instance.setBackHandler(this.owner.posterBackHandler);
		Main.instance.posterMessage.setOnKeyListener(new EnterKeyListener2(this));
	}
	
}
