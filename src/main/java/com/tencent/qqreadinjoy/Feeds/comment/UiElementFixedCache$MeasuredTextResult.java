package com.tencent.qqreadinjoy.Feeds.comment;

import java.util.ArrayList;

/** The lines of a laid-out text, their heights and the widest line's width. */
public class UiElementFixedCache$MeasuredTextResult {
	public final ArrayList lines;
	public final ArrayList lineHeights;
	public final int width;

	public UiElementFixedCache$MeasuredTextResult(ArrayList lines, ArrayList lineHeights, int width) {
		this.lines = lines;
		this.lineHeights = lineHeights;
		this.width = width;
	}
}
