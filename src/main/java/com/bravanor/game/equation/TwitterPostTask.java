/*
 * Posts a status update to Twitter from a background thread. When a login type is set, it may
 * first add GameManager.getRankSize() as bonus score under its own prefs key "b8", apart from the
 * Facebook one. It builds a suffix from the poster text, sends message 56 with a waiting text, and
 * calls updateStatus on Main.twitter. Finally it posts statusToastTask and sends message 58.
 */
package com.bravanor.game.equation;

import android.os.Message;

import com.bravanor.game.GameManager;
import com.bravanor.makeone.Main;

import java.util.Calendar;

import twitter4j.Twitter;
import twitter4j.TwitterException;

final class TwitterPostTask implements Runnable {

	final GameResultPanel owner;
	
	TwitterPostTask(GameResultPanel owner) {
		this.owner = owner;
	}
	
	public final void run() {
		if(Main.loginType != null) {
			// at most once per day, keyed by the start of the current day
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			long currentTime = calendar.getTimeInMillis();
			long lastTime = Main.prefs.getLong("b8", 0);
			calendar.setTimeInMillis(lastTime);
			// Example: a stored 0 is below any real midnight, so the first post adds the bonus.
			// Later posts the same day find equal values and skip it.
			if(lastTime < currentTime) {
				GameManager.addScore(GameManager.getInstance().getRankSize());
				Main.prefsEditor.putLong("b8", currentTime);
				Main.prefsEditor.commit();
			}
		}
		// Unlike the Facebook caption, newlines are removed rather than turned into spaces, so
		// "a\nb" becomes "ab".
		String twitterMessage = Main.instance.posterMessage.getText().toString().replaceAll("\n", "");
		if(twitterMessage != null) {
			if(twitterMessage.length() > 0)
				twitterMessage = " | "+twitterMessage;
			else
				twitterMessage = "";
		} else {
			twitterMessage = "";
		}
				
		Message statusMsg = new Message();
		statusMsg.what = 56;
		statusMsg.obj = "twitter posting..\nplease wait";
		Main.messageHandler.sendMessage(statusMsg);
		Twitter conn = Main.twitter;
		try {
			// A TwitterException is only printed, and the done toast and message 58 still follow.
			conn.updateStatus("I just cleared " + Float.toString(this.owner.clearSeconds)+ " sec(" + (this.owner.level==0?"easy":(this.owner.level==1?"normal":"hard")) + " mode). my current score "+this.owner.totalScore+" #makeone"+twitterMessage);
		} catch(TwitterException e) {
			e.printStackTrace();
		}
		// StatusToastTask reads these two fields, so they are set before statusToastTask is posted.
		this.owner.pendingMessage = "twitter post done";
		this.owner.toastDuration = 2000;
		Main.messageHandler.post(this.owner.statusToastTask);
		Main.messageHandler.sendEmptyMessage(58);
	}
	
}
