package com.syteria.proxy.feedcomponent.text;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.syteria.component.textwidget.EmoCell;

/**
 * An emoticon fetched from emoUrl, drawn mWidth by mHeight; until its image arrives it shows a
 * placeholder and isDrawableLoaded stays false.
 */
public class NetEmoCell extends EmoCell {
	public String emoUrl;
	public int mWidth;
	public int mHeight;

	public NetEmoCell(String smileyCode) {
		this.text = smileyCode;
		this.isDrawableLoaded = false;
	}

	@Override
	public float getWidth(Paint paint) {
		return mWidth;
	}

	@Override
	public int getHeight(Paint paint) {
		return mHeight;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, int lineHeight, int textColor, int linkColor, int shrink) {
		if (emoDrawable != null) {
			emoDrawable.setBounds(0, 0, mWidth, mHeight);
		}
		super.draw(canvas, paint, lineHeight, textColor, linkColor, shrink);
	}
}
