package com.tencent.qqreadinjoy.Feeds.comment;

/** What holds an area in a view: the area asks it to redraw or lay out again. */
public interface ViewShell {
	void invalidate();

	void requestLayout();

	void notifyShow();

	void notifyHide();
}
