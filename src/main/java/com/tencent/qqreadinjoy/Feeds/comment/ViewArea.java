package com.tencent.qqreadinjoy.Feeds.comment;

/**
 * A part of a view that measures and draws itself (a SubArea, or the SubAreaShell that places one
 * in its host view).
 */
public interface ViewArea {
	int getAreaId();

	int getWidth();

	int getHeight();

	void setAlpha(int alpha);

	void measure(int maxWidth, int maxHeight);

	void cancel();

	Object getTag();

	/** What a tap on the area stands for (for a comment, a ClickedComment with its position). */
	Object getData();

	void setMaxWidth(int width);
}
