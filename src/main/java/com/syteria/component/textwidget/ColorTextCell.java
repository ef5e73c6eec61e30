package com.syteria.component.textwidget;

/** A text cell drawn in its own colour (a name, a link, a grey tail) rather than the view's. */
public class ColorTextCell extends TextCell {
	public int color;
	public boolean bold;
	/** Null while the type decides whether a click does something. */
	private Boolean clickable;

	public ColorTextCell() {
		super(0);
	}

	public ColorTextCell(int type) {
		super(type);
	}

	public ColorTextCell(String text) {
		super(0, text);
	}

	public ColorTextCell(int type, String text) {
		super(type, text);
	}

	public void setTextColor(int color) {
		this.color = color;
	}

	public void setTextBold(boolean bold) {
		this.bold = bold;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	@Override
	public boolean clickable() {
		return clickable != null ? clickable : super.clickable();
	}

	@Override
	protected int getColor(int textColor, int linkColor) {
		return color;
	}
}
