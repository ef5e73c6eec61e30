/*
 * A TextCell that draws its text on one line with its own color, optional fake bold and an extra
 * clickable switch.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

public class ColorTextCell extends TextCell {

	private int mTextColor;

	private boolean mClickable = true;

	private boolean mBold;

	public ColorTextCell() {
		super(0);
	}

	public ColorTextCell(int typeText) {
		super(typeText);
	}

	public ColorTextCell(int typeText, String text) {
		super(typeText, text);
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}

	@Override
	public boolean clickable() {
		boolean clickable = super.clickable();
		return mClickable && clickable;
	}

	public void setTextBold(boolean bold) {
		mBold = bold;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, int height, Rect rect, int color, int alpha) {
		// Types whose low byte is zero, and types 3 to 6, use the cell's own color. For example,
		// type 1 takes the caller's color and type 0x100 takes the cell's color.
		if ((mType & 0xFF) != 0 && mType != 3 && mType != 4 && mType != 5 && mType != 6) {
			paint.setColor(color);
		} else {
			paint.setColor(mTextColor);
		}

		boolean orgBoldState = paint.isFakeBoldText();
		if (mBold) {
			paint.setFakeBoldText(mBold);
		}

		int startY = rect.top;
		// Centers the text vertically: with height 40, ascent -20 and descent 5, (40-5+20)/2 gives
		// a baseline 27 below the top.
		int baseline = startY + (int) ((height -
				paint.descent() - paint.ascent()) / 2);

		String text = mText;
		if (mText.endsWith("\r\n")) {
			text = mText.substring(0, mText.length() - 2);
		} else if (mText.endsWith("\n")) {
			text = mText.substring(0, mText.length() - 1);
		}

		if (!TextUtils.isEmpty(text)) {
			canvas.drawText(text, rect.left, baseline, paint);
		}
		// Puts back the earlier bold flag, so the passed-in paint leaves this call as it came in.
		if (mBold) {
			paint.setFakeBoldText(orgBoldState);
		}
	}
}
