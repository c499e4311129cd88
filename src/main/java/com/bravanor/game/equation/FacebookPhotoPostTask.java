/*
 * Posts a score photo to Facebook from a background thread. When a login type is set, it may first
 * add GameManager.getRankSize() as bonus score, recording the day under prefs key "c7". It then
 * builds a caption suffix from the poster text, sends message 56 with a waiting text, and draws
 * the whole scene tree into a 480x800 bitmap. Finally it encodes the bitmap as PNG and passes
 * caption and image to the request call, whose FacebookPostCallback shows the done toast.
 */
package com.bravanor.game.equation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;

import com.bravanor.game.GameManager;
import com.bravanor.game.control.ViewControler;
import com.bravanor.makeone.Main;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

final class FacebookPhotoPostTask implements Runnable {

	final GameResultPanel owner;
	
	FacebookPhotoPostTask(GameResultPanel owner) {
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
			long lastTime = Main.prefs.getLong("c7", 0);
			calendar.setTimeInMillis(lastTime);
			// Example: a stored 0 means the bonus was never given, so the first post of a day adds
			// it and stores today's midnight. A later post that day compares equal and skips it.
			if(lastTime < currentTime) {
				GameManager.addScore(GameManager.getInstance().getRankSize());
				Main.prefsEditor.putLong("c7", currentTime);
				Main.prefsEditor.commit();
			}
		}
		// Newlines become spaces. Non-empty text is appended after " | ", so "nice" becomes " |
		// nice", and empty text adds nothing.
		String facebookMessage = Main.instance.posterMessage.getText().toString().replaceAll("\n", " ");
		if(facebookMessage != null) {
			if(facebookMessage.length() > 0)
				facebookMessage = " | "+facebookMessage;
			else
				facebookMessage = "";
		} else {
			facebookMessage = "";
		}
		Message statusMsg = new Message();
		statusMsg.what = 56;
		statusMsg.obj = "facebook posting..\nplease wait";
		Main.messageHandler.sendMessage(statusMsg);
		
		ViewControler vc = GameManager.getInstance().getViewController();
		Bitmap screenCapture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_4444);
		Canvas tempCanvas = new Canvas(screenCapture);
		// Holds the root group's lock while drawing into the offscreen canvas, so code
		// synchronized on the same group cannot run during the capture.
		synchronized(vc.getRootGroup()) {
			vc.getRootGroup().draw(tempCanvas, new Paint());
		}
        
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		screenCapture.compress(Bitmap.CompressFormat.PNG, 100, bos); 
		Bundle param = new Bundle();
		// Same wording as the poster's default caption, with the user's suffix appended.
		param.putString("name", "I just cleared " + Float.toString(this.owner.clearSeconds)+ " sec(" + (this.owner.level==0?"easy":(this.owner.level==1?"normal":"hard")) + " mode)\nmy current score "+this.owner.totalScore+facebookMessage);
		param.putByteArray("capture.png", bos.toByteArray());
		try {
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		com.a.a.a.b.a("me/photos", param, "POST", new FacebookPostCallback(this));
	}
	
}
