package com.syteria.proxy.feedcomponent.text;

import android.view.View;

import com.syteria.component.textwidget.TextCell;

/** The view a TextCellLayout draws into; the layout keeps its touch state here between events. */
public interface TextLayoutBase {
	void setPressed(boolean pressed);

	boolean isPressed();

	void setLongClickTrig(boolean trig);

	boolean isLongClickTrig();

	void requestLayout();

	void invalidate();

	void postInvalidate();

	void performCellClick(TextCell cell);

	void performCellLongClick();
}
