/*
 * Wraps a string into lines that fit the bounds' width at the current text size and draws them as
 * stacked lines of plain text; it takes no touches.
 */
package com.bravanor.game.f.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;

import java.util.ArrayList;
import java.util.List;

/***
 * 文本框架绘制:建立文本列表与绘制
 * 
 * */

public final class TextBlock extends Sprite {

	public TextBlock(String name, String text, float left, float top, float right, float bottom) {
		super(name);
		bounds.set(left, top, right, bottom);
		wrapText(text);
	}
	//文本提行
	private void wrapText(String text) {
		// The static measuring paint is shared by all TextBlocks, hence the lock.
		synchronized (textPaint) {
			if (text == null) {
				text = "";
			}
			textPaint.setTextSize(textSize);
			float width = bounds.getWidth();
			lines.clear();
			String line = "";
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				String content = line + c;
				float textWidth = textPaint.measureText(content);
				// Greedy wrap by character: the character that would overflow starts the next
				// line, and a newline ends a line without being kept.
				if (textWidth > width) {
					lines.add(line);
					line = "" + c;
				}
				else if (c == '\n') {
					lines.add(line);
					line = "";
				}
				else {
					line += c;
				}
			}
			// The last line is always added, so empty or null text gives one empty line.
			lines.add(line);
		}
	}
	//触摸事件
	@Override
	public final Node handleTouch(MotionEvent event, float scaleX, float scaleY) {
		return null;
	}
	//偏移距离
	@Override
	public final void translate(float dx, float dy) {
		
	}
	//设置颜色
	public final void setColor(int r, int g, int b) {
		red = r;
		green = g;
		blue = b;
	}
	//数据更新
	@Override
	public final void update(long gameTime) {
		
	}
	//数据绘制
	@Override
	public final void draw(Canvas canvas, Paint paint) {
		if (visible) {			
			// By default x and y are the middle of the bounds with centred alignment; after
			// centerText the text starts at the left edge with its first baseline half a text size
			// below the top.
			float x = centered ? bounds.getLeft() : (bounds.getRight() + bounds.getLeft()) / 2.0f;
			float y = centered ? (bounds.getTop() + textSize / 2) : (bounds.getTop() + bounds.getBottom()) / 2.0f;
			paint.setAntiAlias(true);
			paint.setTextAlign(centered ? Paint.Align.LEFT : Paint.Align.CENTER);
			paint.setARGB(255, red, green, blue);
			paint.setTextSize(textSize);
			for (int i = 0; i < lines.size(); i++) {
				// Lines go down by textSize: with top 100, bottom 200 and size 28, baselines fall
				// at 150, 178 and 206.
				canvas.drawText(lines.get(i), x, textSize * i + y, paint);
			}
			paint.reset();
		}
	}
	//更新文本内容
	public final void setText(String text) {
		wrapText(text);
	}
	
	@Override
	public final void refresh() {
		
	}
	//设置文字大小
	public final void setTextSize(int size) {
		// Lines already wrapped keep their breaks until setText runs again at the new size.
		textSize = size;
	}
	//文字左对齐
	public final void centerText() {
		centered = true;
	}
	
	
	private List<String> lines = new ArrayList<String>();
	private int red = 0, green = 125, blue = 123, textSize = 28;
	private boolean centered = false;
	
	private static Paint textPaint = new Paint();
}
