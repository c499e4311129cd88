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
		super();
		this.owner = owner;
		return;
	}
	
	public final void run() {
		// Daily bonus: the stored day start under "b8" must be older than today's start.
		if(Main.loginType != null) {
			// at most once per day, keyed by the start of the current day
			Calendar calendar = Calendar.getInstance();
			// Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, giving local
			// midnight today.
			calendar.set(11, 0);
			calendar.set(12, 0);
			calendar.set(13, 0);
			calendar.set(14, 0);
			long currentTime1 = calendar.getTimeInMillis();
			// A missing key reads as 0, so the first post ever earns the bonus.
			long lastTime1 = Main.prefs.getLong("b8", 0);
			calendar.setTimeInMillis(lastTime1);
			// Equal means already awarded today. For example, a second post on the same day finds
			// the stored value equal to today's start and adds nothing.
			if(lastTime1 < currentTime1) {
				GameManager.addScore(GameManager.getInstance().getRankSize());
				Main.prefsEditor.putLong("b8", currentTime1);
				Main.prefsEditor.commit();
			}
		}
		String twitterMessage = "";
		// Twitter drops newlines outright, while the Facebook task replaces them with spaces.
		twitterMessage = Main.instance.posterMessage.getText().toString().replaceAll("\n", "");
		if(twitterMessage != null) {
			// A non-empty note is appended after " | "; an empty one adds nothing.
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
			conn.updateStatus("I just cleared " + Float.toString(this.owner.remainingTime)+ " sec(" + (this.owner.roundIndex==0?"easy":(this.owner.roundIndex==1?"normal":"hard")) + " mode). my current score "+this.owner.elapsedTime+" #makeone"+twitterMessage);
		} catch(TwitterException e1) {
			e1.printStackTrace();
		}
		// StatusToastTask reads these two fields, so they are set before shareRunnable is posted.
		this.owner.pendingMessage = "twitter post done";
		this.owner.timeLimit = 2000;
		Main.messageHandler.post(this.owner.shareRunnable);
		Main.messageHandler.sendEmptyMessage(58);
		return;
	}
	
}
