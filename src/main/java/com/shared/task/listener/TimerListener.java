/*
 * LoginDialogListener.onComplete calls this after the session has been committed.
 */
package com.shared.task.listener;

/**
 * Told when the Facebook sign-in has ended (LoginDialogListener); Main.facebookLinked says how.
 */
public interface TimerListener {
	void onTimer();
}
