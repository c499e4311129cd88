/*
 * Saves the status message when Enter is released in the message input. It posts a wait message to
 * Main.messageHandler, closes the input, copies the text into the owner's statusText and display,
 * and then clears the back handler.
 */
package com.bravanor.game.equation;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.bravanor.game.GameManager;
import com.bravanor.makeone.Main;

final class ResultMessageKeyListener implements View.OnKeyListener {
	final ResultMessageTouchListener messageOwner;
	
	ResultMessageKeyListener(ResultMessageTouchListener messageOwner) {
		this.messageOwner = messageOwner;
	}
	
	@Override
	public final boolean onKey(View target, int keyCode, KeyEvent event) {
		// Only the key-up of Enter acts. Every key returns false, so the event is not consumed and
		// the EditText still handles it.
		if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
			Message postMessage = new Message();
			postMessage.what = 0x38;
			postMessage.obj = "message save to server\nplease wait";
			Main.messageHandler.sendMessage(postMessage);
			
			GameManager gameManager = GameManager.getInstance();
			// Restores the colour that ResultMessageTouchListener set when the input opened.
			gameManager.getRootGroup().setColor(0xffffffff);
			gameManager.hideInput();
			gameManager.hideEditText();
			// Newlines are removed before the text is stored, so "a\nb" becomes "ab". The field is
			// emptied afterwards.
			messageOwner.owner.statusText = ((EditText)target).getText().toString().replaceAll("\n", "");
			((EditText)target).setText("");
			
			messageOwner.owner.setMsgText(messageOwner.owner.statusText);
			
			// The message is shown first, then the owner's saveMessageRunnable saves it on a new thread.
			new Thread(messageOwner.owner.saveMessageRunnable).start();
			Main.instance.setBackHandler(null);
		}
		
		return false;
	}
}
