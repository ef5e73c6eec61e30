package com.syteria.component.textwidget;

/** A text cell drawn in its own colour (a name, a link, a grey tail) rather than the view's. */
public class ColorTextCell extends TextCell {
	public int color;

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

	@Override
	protected int getColor(int textColor, int linkColor) {
		return color;
	}
}
