/*
 * Draws a column of index strings, each centred in an equal slice of the padded height, and maps a
 * touch height back to a slice. On down and move, the listener gets the string under the finger
 * only when its slice differs from the last one reported. Up or cancel forgets that slice, so the
 * next touch reports again. setIndex replaces the strings and resets the remembered slice too.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index at the side of a contact list: the letters are drawn top to bottom, and a
 * touch or drag over them reports the letter under the finger (once per change).
 */
public class IndexView extends View
{
	public interface OnIndexChangedListener
	{
		void onIndexChanged(String index);
	}

	private String[] index = new String[0];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnIndexChangedListener listener;
	/**
	 * Slice last reported in the current touch, or -1 for none; it stops repeat calls while the
	 * finger stays in one slice.
	 */
	private int current = -1;

	public IndexView(Context context)
	{
		this(context, null);
	}

	public IndexView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public IndexView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		paint.setColor(0xFF777777);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setIndex(String[] index)
	{
		// Null is stored as an empty array, so drawing and hit testing never see null.
		this.index = index == null ? new String[0] : index;
		current = -1;
		invalidate();
	}

	public String[] getIndex()
	{
		return index;
	}

	public void setOnIndexChangedListener(OnIndexChangedListener listener)
	{
		this.listener = listener;
	}

	private float cellHeight()
	{
		// The padded height is shared equally among the strings. For example, 260 px with 10 px
		// top and bottom padding and 24 strings gives 10 px each. With no strings it returns 0
		// instead of dividing by zero.
		return index.length == 0 ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) index.length;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float h = cellHeight();
		float x = getWidth() / 2f;
		for (int i = 0; i < index.length; i++) {
			// Centre of slice i, moved by half of ascent plus descent so the text is centred on it
			// vertically rather than sitting on its baseline.
			float y = getPaddingTop() + h * i + h / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(index[i], x, y, paint);
		}
	}

	/** The position of the letter at a height in the view. */
	int indexAt(float y)
	{
		float h = cellHeight();
		// There are no strings, or the view has no height yet, so there is nothing to hit.
		if (h <= 0) {
			return -1;
		}
		int i = (int) ((y - getPaddingTop()) / h);
		// Clamped, so a finger dragged past either end still picks the first or last string. With
		// h = 10 and top padding 10, y = 55 gives slice 4 and y = -30 gives 0.
		return Math.max(0, Math.min(index.length - 1, i));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			int i = indexAt(ev.getY());
			if (i >= 0 && i != current) {
				current = i;
				if (listener != null) {
					listener.onIndexChanged(index[i]);
				}
			}
			setPressed(true);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			current = -1;
			setPressed(false);
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
