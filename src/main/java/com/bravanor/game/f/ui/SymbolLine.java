/*
 * Turns a character array of digits, the four arithmetic signs and brackets into one bitmap by
 * placing the matching game images side by side, then stretches that bitmap into its bounds when
 * drawn. setText replaces the characters and rebuilds the bitmap; refresh frees it, after which
 * draw shows nothing until the next setText.
 */
package com.bravanor.game.f.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.bravanor.game.equation.GameImages;
import com.bravanor.game.bitmap.ResourceBitmap;
import com.bravanor.game.scene.Node;
import com.bravanor.game.scene.Sprite;

import java.util.ArrayList;
import java.util.List;

/**
 *符号构建函数:
 *1 位图构建函数;
 *2 创建符号数组列表;
 *3 布局符号图片 
 * **/
public final class SymbolLine extends Sprite {
	
	//符号构建结构
	public SymbolLine(String name, float left, float top, float right, float bottom) {
		
		super(name);
		
		text = null;
		bounds.set(left, top, right, bottom);
		// text is null here, so this only clears state, and nothing is drawn until setText is
		// called.
		layoutGlyphs();
	}
	//符号位图绘制
	private void layoutGlyphs() {

		int width = 0, height = 0;
		
		glyphs.clear();
		 if (text != null) {
			for (int i = 0; i < text.length; i++) {
				switch (text[i]) {
					case '+':
						glyphs.add(GameImages.symbols[0]);
						break;
					case '-':
						glyphs.add(GameImages.symbols[1]);
						break;
					case '*':
						glyphs.add(GameImages.symbols[2]);
						break;
					case '/':
						glyphs.add(GameImages.symbols[3]);
						break;
					case '0':
					case '1':
					case '2':
					case '3':
					case '4':
					case '5':
					case '6':
					case '7':
					case '8':
					case '9':
						glyphs.add(GameImages.gameNumbers[text[i] - '0']);
						break;
					case '(':
						glyphs.add(GameImages.blanks[2]);
						break;
					case ')':
						glyphs.add(GameImages.blanks[3]);
						break;
				}
				// width sums the glyph widths and height keeps the tallest, giving the size of the
				// composed bitmap.
				width += glyphs.get(i).getBitmap(0).getWidth();
				int h = glyphs.get(i).getBitmap(0).getHeight();
				height = (h > height ? h : height);
			}
			// The previous bitmap is recycled before a new one replaces it.
			refresh();
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			canvas = new Canvas();
			canvas.setBitmap(bitmap);
			int n = glyphs.size(), left = 0;
			for (int i = 0; i < n; i++) {
				Bitmap image = glyphs.get(i).getBitmap(0);
				if (image != null && !image.isRecycled()) {
					int w = image.getWidth(), h = image.getHeight();
					srcRect.set(0, 0, w, h);
					// Each glyph is centred vertically: in a 40-high bitmap a 30-high glyph spans
					// 5 to 35.
					dstRect.set(left, (height - h) / 2, left + w, (height + h) / 2);
					canvas.drawBitmap(image, srcRect, dstRect, paint);
					// left advances by each drawn width, so glyphs sit edge to edge in text order.
					left += w;
				}
			}
		} 
		 else {
			refresh();
		}
	}
	//触摸事件
	@Override
	public final Node handleTouch(MotionEvent event, float scaleX, float scaleY) {
		
		return super.handleTouch(event, scaleX, scaleY);
	}
	//位图渲染
	@Override
	public final void draw(Canvas canvas, Paint paint) {
		
		if (visible && bitmap != null && !bitmap.isRecycled()) {
			// The whole composed bitmap is scaled to the bounds, so its proportions follow the
			// bounds, not the glyphs.
			srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			dstRect.set((int)bounds.getLeft(), (int)bounds.getTop(), 
					    (int)bounds.getRight(), (int)bounds.getBottom());
			canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		}
	}
	//设置符号文本
	public final void setText(char[] chars) {
		text = chars;
		layoutGlyphs();
	}
		
	@Override
	public final void refresh() {
		
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		canvas = null;
	}
	//属性构建
	private char[] text = null;
	private List<ResourceBitmap> glyphs = new ArrayList<ResourceBitmap>();
	
	private Bitmap bitmap = null;
	private Canvas canvas = null;
	/**
	 * Private paint used only to compose the bitmap, apart from the one passed to draw.
	 */
	private Paint paint = new Paint();
}
