package com.tencent.qqreadinjoy.Feeds.comment;

import android.graphics.PointF;

/**
 * The area that a TextCellLayout lays out and draws for: it hears of presses, long presses and
 * clicked cells, and redraws when the layout asks.
 */
public interface TextLayoutBase {
	void onContentChanged();

	/** A finger went down at this point (screen coordinates); a long press may follow. */
	void onPressDown(PointF point);

	/** A tap ended on this cell, or on no cell (null). */
	void onCellClicked(TextCell cell);

	int getAreaWidth();

	int getAreaHeight();

	void measureArea(int width, int height);

	void reset();

	void invalidateText();

	void onSelectionCleared();

	void setTouchPressed(boolean pressed);

	boolean isTouchPressed();

	void setLongPressed(boolean longPressed);

	boolean isLongPressed();

	void setTouchPoint(PointF point);
}
