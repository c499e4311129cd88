/*
 * One leaderboard row: setRow fills in rank, icon, name, score and extra fields, and draw paints
 * them at a height made of a base y, a per-row offset and a scroll amount set by setScrollY.
 * Ordinary rows are drawn only inside a fixed band, while a row marked highlighted is always
 * drawn, in black bold, with rank, icon and score but no name.
 */
package com.bravanor.game.f.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.bravanor.game.bitmap.ResourceBitmap;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;

/**
*＊得分的构建:
*＊１.加载图片;
*＊２.排行榜的布局设置;
*＊３.触摸控制和行绘制;
**/
public final class ScoreRow extends Sprite {
	
	public ScoreRow(String name, int index, int y) {
		super(name);
		
		rowX = 0;
		// Rows are 48 pixels apart, so the row with index 3 starts 144 below y.
		offsetY = index * 48;
		rowY = y;
	}
	
	@Override
	public final Node handleTouch(MotionEvent event, float scaleX, float scaleY) {
		return super.handleTouch(event, scaleX, scaleY);
	}
	//设置排行榜
	public final void setRow(int rank, ResourceBitmap icon, String id, String name, int score, String message, String imageUrl) {
		this.rank = rank;
		this.icon = icon;
		this.id = id;
		this.name = name;
		this.score = score;
		this.message = message;
		this.imageUrl = imageUrl;
	}
	//绘制排行榜图形
	@Override
	public final void draw(Canvas canvas, Paint paint) {
		if (visible) {
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);
			if (highlighted) {
				paint.setAntiAlias(true);
				paint.setARGB(255, 0, 0, 0);
				paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
				paint.setTextSize(20);
				canvas.drawText(Integer.toString(rank), rowX + 95, rowY + 27 + offsetY + scrollY, paint);
				// draw expects setRow to have given an icon before the row is visible.
				canvas.drawBitmap(icon.getBitmap(0), rowX + 127, rowY + offsetY + scrollY, paint);
				canvas.drawText(Integer.toString(score), rowX + 270, rowY + 27 + offsetY + scrollY, paint);
			}
			else {
				// Clips rows to the band from 178 to 620: with y 178, index 2 and scroll -100 the
				// row top is 174, so it is skipped.
				if (rowY + offsetY + scrollY >= 178 && rowY + offsetY + scrollY <= 620) {
					paint.setARGB(255, 0, 125, 123);
					paint.setTextSize(20);
					canvas.drawText(Integer.toString(rank), rowX + 95, rowY + 27 + offsetY + scrollY, paint);
					canvas.drawBitmap(icon.getBitmap(0), rowX + 127, rowY + offsetY + scrollY, paint);
					canvas.drawText(name, rowX + 240, rowY + 27 + offsetY + scrollY, paint);
					canvas.drawText(Integer.toString(score), rowX + 380, rowY + 27 + offsetY + scrollY, paint);
				}
			}
			// Reset so the colour, size and alignment set here do not carry over to later draws.
			paint.reset();
		}
	}
	
	public final void setListener(TouchHandler listener) {
		touchHandler = listener;
	}
	//设置ｙ轴坐标
	public final void setScrollY(float gapY) {
		scrollY = gapY;
	}
	
	public final void setOffscreen() {
		// Replaces the index-based offset with 500, which puts an ordinary row below the band
		// whenever y plus scroll is above 120.
		offsetY = 500;
	}
	
	public final void markHighlighted() {
		highlighted = true;
	}
	//获取排行
	public final int getRank() {
		return rank;
	}
	//获取显示的名字
	public final String getName() {
		return name;
	}
	//获取评分也是最终看结果
	public final int getScore() {
		return score;
	}
	public final String getMessage() {
		return message;
	}
	public final String getImageUrl() {
		return imageUrl;
	}
	public final String getId() {
		return id;
	}
	
	private int rowX = 0, offsetY = 0;
	private float scrollY = 0.0f;
	private int rowY = 0, rank = -1;
	
	private ResourceBitmap icon = null;
	private String name = null, id = null;
	
	private int score = -1;
	private String message = null, imageUrl = null;
	
	private boolean highlighted = false;//排行用的亮点
}
