package com.syteria.component.textwidget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.syteria.util.Pair;

/**
 * One run of text that CellTextView lays out: plain text (type 0), a user's name (3), a link (4),
 * "view all" (5), or the line-end marker (16) that layout puts after each line. The low 8 bits of
 * type tell what a click does; cells sharing nonzero 0xFF000 bits are pressed together. A cell
 * that layout splits across lines is copied, and its pieces keep its groupId.
 */
public class TextCell implements Cloneable {
	public int type;
	public String text;
	/** Where layout placed the cell, relative to the view's padding; null before layout. */
	public Rect bounds;
	public boolean selected;
	public int groupId;
	/** [start, end) of the cell in the parsed source text. */
	public Pair range;
	/** The target of a link cell. */
	public String url;
	/** The uin a name cell stands for; 0 when none. */
	public long uid;
	/** Data a link handler puts on the clicked view's tag. */
	public String extra;
	/** Set by layout when it split the cell across lines. */
	public boolean isBreak;
	private boolean canCopy = true;

	public TextCell() {
		this(0, "");
	}

	public TextCell(int type) {
		this(type, "");
	}

	public TextCell(String text) {
		this(0, text);
	}

	public TextCell(int type, String text) {
		this.type = type;
		this.text = text;
	}

	public boolean isEmo() {
		return false;
	}

	public String getText() {
		return text;
	}

	public long getUin() {
		return uid;
	}

	public void setUin(long uin) {
		this.uid = uin;
	}

	/** The data that a click on the link hands on: the uin of a name cell. */
	public void setLinkData(Long uin) {
		this.uid = uin.longValue();
	}

	public int getLength() {
		return text == null ? 0 : text.length();
	}

	public void setText(String text) {
		this.text = text;
	}

	/** Whether a long press copies the cell. */
	public boolean canCopy() {
		return canCopy;
	}

	public void setCanCopy(boolean canCopy) {
		this.canCopy = canCopy;
	}

	/** Plain text and the line-end marker do nothing on a click. */
	public boolean clickable() {
		int kind = type & 0xFF;
		return kind != 0 && kind != 16;
	}

	/** Text may be split at any char; an emoticon never. */
	public boolean canBreak() {
		return !isEmo();
	}

	/**
	 * Puts the widths of count chars from start into widths, and into extra[0] the width the cell
	 * adds beyond its chars (none for text); gives how many widths it put.
	 */
	public int getWidthsExtra(Paint paint, int start, int count, float[] widths, float[] extra) {
		extra[0] = 0;
		int end = Math.min(text == null ? 0 : text.length(), start + count);
		if (end <= start) {
			return 0;
		}
		paint.getTextWidths(text, start, end, widths);
		return end - start;
	}

	/** Draws the cell in rect, on a line of the given height. */
	public void draw(Canvas canvas, Paint paint, int lineHeight, Rect rect, int textColor, int linkColor) {
		Rect placed = bounds;
		bounds = rect;
		draw(canvas, paint, lineHeight, textColor, linkColor, 0);
		bounds = placed;
	}

	public float getWidth(Paint paint) {
		return TextUtils.isEmpty(text) ? 0 : paint.measureText(text);
	}

	/** The height of a line of the paint's font, from its top to its descent. */
	public int getHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.top);
	}

	/** A piece of the same kind, with the same text, colour and link; bounds are set by layout. */
	public TextCell copy() {
		try {
			TextCell cell = (TextCell) clone();
			cell.bounds = null;
			cell.selected = false;
			return cell;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	protected int getColor(int textColor, int linkColor) {
		int kind = type & 0xFF;
		return kind != 0 && kind != 16 ? linkColor : textColor;
	}

	/**
	 * Draws the text in bounds, centred on a line of the given height. A nonzero shrink is the
	 * width (its magnitude) past which the last drawn line is cut.
	 */
	public void draw(Canvas canvas, Paint paint, int lineHeight, int textColor, int linkColor, int shrink) {
		if (bounds == null || TextUtils.isEmpty(text)) {
			return;
		}
		String s = text;
		if (s.endsWith("\r\n")) {
			s = s.substring(0, s.length() - 2);
		} else if (s.endsWith("\n")) {
			s = s.substring(0, s.length() - 1);
		}
		paint.setColor(getColor(textColor, linkColor));
		int baseline = bounds.top + (int) ((lineHeight - paint.descent() - paint.ascent()) / 2);
		canvas.save();
		if (shrink != 0) {
			canvas.clipRect(bounds.left, bounds.top, Math.abs(shrink), bounds.top + lineHeight);
		}
		canvas.drawText(s, bounds.left, baseline, paint);
		canvas.restore();
	}
}
