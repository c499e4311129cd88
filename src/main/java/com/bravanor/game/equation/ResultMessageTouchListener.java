/*
 * Opens the status-message input when the widget is released. It dims the root group, limits the
 * text to 30 characters, pre-fills the current statusText, and wires Enter to
 * ResultMessageKeyListener and Back to ResultMessageDismissListener.
 */
package com.bravanor.game.equation;

import android.text.InputFilter;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bravanor.game.GameManager;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;
import com.bravanor.game.f.ui.TouchHandler;
import com.bravanor.makeone.Main;

final class ResultMessageTouchListener implements TouchHandler {
	final SettingsScreen owner;
	
	// constructor
	ResultMessageTouchListener(SettingsScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public final Node onTouch(Sprite widget, MotionEvent event, float scaleX, float scaleY) {
		if(event.getAction() == MotionEvent.ACTION_UP) {
			GameManager manager = GameManager.getInstance();
			manager.getRootGroup().setColor(0x77000000);
			EditText input = manager.showInput();
			input.setHint("input your message\nmax size is 30");
			// The filter alone enforces the 30-character limit; the hint text only tells the user
			// about it.
			InputFilter lengthFilter = new InputFilter.LengthFilter(30);
			input.setFilters(new InputFilter[]{lengthFilter});
			input.setText(owner.statusText);
			// Places the cursor after the pre-filled text, so typing appends to the current
			// message.
			input.setSelection(input.length());
			manager.showInputKeyboard();
			input.setOnKeyListener(new ResultMessageKeyListener(this));
			Main.instance.setBackHandler(new ResultMessageDismissListener(this));
		}
		
		return widget;
	}
}
