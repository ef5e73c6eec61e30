/*
 * A Sprite whose bitmap holds one line of rendered text. Colour and size are set on the shared
 * paint, and setText measures the text, creates a bitmap whose width is the text's width and whose
 * height is textSize, clears it and draws the text. The constructor sets colour and size before
 * the text because setText measures and draws with them.
 */
package com.tencent.mobileqq.surfaceviewaction;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

public class Label extends Sprite {

	private String text = "";
	private int textSize = 20;
	private int textColor = Color.BLACK;

	public Label(String text, int textColor, int textSize) {
		super();
		this.setTextColor(textColor);
		this.setTextSize(textSize);
		this.setText(text);
	}

	public void setText(String text) {
		// Unchanged text skips the redraw; since text starts as "", an empty initial label leaves
		// the bitmap null.
		if (!text.equals(this.text)) {
			this.text = text;
			int w = Math.max(1, (int) this.paint.measureText(this.text));
			if (this.bitmap == null) {
				// The width is kept at least 1, as createBitmap rejects a zero width.
				this.bitmap = Bitmap.createBitmap(w, this.textSize, Config.ARGB_8888);
			} else if (this.bitmap.isRecycled() || w != this.bitmap.getWidth() || this.textSize != this.bitmap.getHeight()) {
				// A recycled bitmap is replaced too, so the later Canvas never wraps a recycled
				// bitmap.
				if (!this.bitmap.isRecycled()) {
					this.bitmap.recycle();
				}
				this.bitmap = Bitmap.createBitmap(w, this.textSize, Config.ARGB_8888);
			}
			Canvas c = new Canvas(this.bitmap);
			// CLEAR wipes the reused bitmap to transparent so old glyphs don't show through.
			c.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
			// The baseline sits at 0.8 of the height, so size 20 gives a baseline at 16, leaving 4
			// pixels for descenders.
			c.drawText(this.text, 0, this.textSize*0.8f, this.paint);
		}
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		this.paint.setColor(this.textColor);
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
		this.paint.setTextSize(this.textSize);
	}

}
