/*
 * Back-press handler for the message input. It restores the root group's colour, hides the input
 * and its edit text, and empties the text without saving it. It then clears the back handler so
 * the next Back is not routed here.
 */
package com.bravanor.game.equation;

import com.bravanor.game.GameManager;
import com.bravanor.makeone.BackPressHandler;
import com.bravanor.makeone.Main;

final class ResultMessageDismissListener implements BackPressHandler {
	final ResultMessageTouchListener messageOwner;
	
	ResultMessageDismissListener(ResultMessageTouchListener messageOwner) {
		this.messageOwner = messageOwner;
	}
	
	@Override
	public final void onBackPressed() {
		GameManager manager = GameManager.getInstance();
		manager.getRootGroup().setColor(0xffffffff);
		manager.hideInput();
		manager.hideEditText();
		manager.getEditText().setText("");
		Main.instance.setBackHandler(null);
	}
}
