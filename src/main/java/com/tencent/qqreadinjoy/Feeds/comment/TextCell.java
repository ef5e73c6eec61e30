package com.tencent.qqreadinjoy.Feeds.comment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

/**
 * One run of a laid-out text: plain text (type 0), a user's name (3), a "view all" link (5) and
 * the like. TextCellLayout measures cells with the layout's paint, breaks a cell that canBreak
 * across lines into copies that keep its mLineBreakSeq, and draws each piece in its rect. Cells
 * other than plain text take clicks.
 */
public class TextCell implements Cloneable {
	public static final int TYPE_TEXT = 0;
	public static final int TYPE_USER = 3;
	public static final int TYPE_VIEW_ALL = 5;

	public String mText;
	public int mType;
	/** Shared by the pieces one source cell was broken into. */
	public int mLineBreakSeq;
	/** Whether the cell is drawn pressed (the finger is on it or on another piece of it). */
	public boolean mIsPresseding;
	private boolean canCopy = true;

	public TextCell(int type) {
		this(type, "");
	}

	public TextCell(int type, String text) {
		this.mType = type;
		this.mText = text == null ? "" : text;
	}

	public String getText() {
		return this.mText;
	}

	public int getLength() {
		return this.mText == null ? 0 : this.mText.length();
	}

	public int getType() {
		return this.mType;
	}

	/** Text runs may be split at any char; every cell here is text. */
	public boolean canBreak() {
		return true;
	}

	public boolean clickable() {
		return this.mType != TYPE_TEXT;
	}

	public boolean canCopy() {
		return this.canCopy;
	}

	public void setCanCopy(boolean canCopy) {
		this.canCopy = canCopy;
	}

	public float getWidth(Paint paint) {
		return TextUtils.isEmpty(this.mText) ? 0 : paint.measureText(this.mText);
	}

	/** The height of a line of the paint's font, from its top to its descent. */
	public int getHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.top);
	}

	/**
	 * Puts the widths of count chars from start into widths and gives how many it put; fewer when
	 * the text ends first.
	 */
	public int getWidths(Paint paint, int start, int count, float[] widths) {
		int end = Math.min(getLength(), start + count);
		if (end <= start) {
			return 0;
		}
		paint.getTextWidths(this.mText, start, end, widths);
		return end - start;
	}

	/** A piece of the same kind (and, for a subclass, the same colour, owner and so on). */
	public TextCell copy() {
		try {
			return (TextCell) clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Draws the text in rect on a line of the given height: clickable cells in the link colour,
	 * others in the text colour. A line break at its end is not drawn.
	 */
	public void draw(Canvas canvas, Paint paint, int height, Rect rect, int textColor, int linkColor) {
		String text = this.mText;
		if (text.endsWith("\n")) {
			text = text.substring(0, text.length() - 1);
		}
		if (TextUtils.isEmpty(text)) {
			return;
		}
		paint.setColor(clickable() ? linkColor : textColor);
		int baseline = rect.top + (int) ((height - paint.descent() - paint.ascent()) / 2);
		canvas.drawText(text, rect.left, baseline, paint);
	}
}
