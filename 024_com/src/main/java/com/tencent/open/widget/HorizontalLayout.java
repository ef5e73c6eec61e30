/*
 * Lays its visible children out in one row, left to right. Each child sits at the top padding and
 * is drawn at its measured size. onMeasure measures every child against the available width and a
 * height limit, then adds up the widths and keeps the tallest height. onLayout reuses those
 * measured sizes, so it relies on the framework running measure before layout. Children set to
 * GONE take no space in either pass.
 */
package com.tencent.open.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class HorizontalLayout extends ViewGroup {
	private static final int PAD_H = 0;
	private static final int PAD_V = 0;
	/**
	 * Tallest visible child's measured height plus PAD_V. It is reset to zero at the start of
	 * every measure pass.
	 */
	private int maxChildHeight;
	private int contentWidth;

	public HorizontalLayout(Context context) {
		super(context);
	}

	public HorizontalLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Precondition: the parent must give a bounded width mode. This check runs only when Java
		// assertions are enabled.
		assert (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int count = getChildCount();
		int maxWidth = getPaddingLeft();
		int maxHeight = getPaddingTop();
		int childSpecMode;
		int childSpecHeight;
		// Children get an AT_MOST height cap only when the parent passes AT_MOST. For EXACTLY or
		// UNSPECIFIED parents they are measured with no height limit.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			childSpecMode = MeasureSpec.AT_MOST;
			childSpecHeight = heightSize;
		} else {
			childSpecMode = MeasureSpec.UNSPECIFIED;
			childSpecHeight = 0;
		}

		maxChildHeight = 0;
		for (int index = 0; index < count; index++) {
			View child = getChildAt(index);
			if (child.getVisibility() == GONE) {
				continue;
			}
			child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(childSpecHeight, childSpecMode));
			int childWidth = child.getMeasuredWidth();
			maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight() + PAD_V);
			// The reported width is the left padding plus every visible child's width. It is not
			// checked against the width limit from the parent.
			maxWidth += childWidth + PAD_H;
		}

		int finalWidth = maxWidth;
		int finalHeight;
		// Example: top padding 4 and children 20 and 30 high give 34 under UNSPECIFIED. Under
		// AT_MOST with a padding-adjusted limit of 25, 34 is not below 25, so 25 is used. In every
		// mode 5 more pixels are then added.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			finalHeight = maxHeight + maxChildHeight;
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			if (maxHeight + maxChildHeight < heightSize) {
				finalHeight = maxHeight + maxChildHeight;
			} else {
				finalHeight = heightSize;
			}
		} else {// MeasureSpec.EXACTLY
			finalHeight = heightSize;
		}
		finalHeight+=5;
		setMeasuredDimension(finalWidth, finalHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		for (int index = 0; index < getChildCount(); index++) {
			View child = getChildAt(index);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			child.layout(paddingLeft, paddingTop, paddingLeft + childWidth, paddingTop + child.getMeasuredHeight());
			paddingLeft = paddingLeft + childWidth + PAD_H;
		}
		// Ends as the left padding plus the summed widths of the visible children.
		contentWidth = paddingLeft;
	}
}
