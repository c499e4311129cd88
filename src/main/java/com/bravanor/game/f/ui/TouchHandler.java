package com.bravanor.game.f.ui;

import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;

/**
 * Panel, ColorRect and ScoreRow store this in the inherited touchHandler field.
 */
public interface TouchHandler {
	public abstract Node onTouch(Sprite sprite, MotionEvent event, float scaleX, float scaleY);
}
