package com.tencent.qqreadinjoy.Feeds.comment.view;

/** What the menu of a pressed text does: copy its text, or close. */
public interface OnTextOperator {
	void copy();

	void dismiss();
}
