/*
 * Draws a picker wheel from the adapter's items, with the current item in the middle in black
 * (plus the label) and its neighbours above and below in gray. Each row is twice the text size
 * high, and the view asks for one row per visible item. Vertical drags pile up in dragged, and
 * each whole row height turns the wheel one step through setCurrentItem. That method wraps or
 * clamps the index and tells the listeners. With no adapter, or an empty one, nothing is drawn and
 * the current item never changes.
 */
package com.melretra.qq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melretra.qq.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows the adapter's items around the current one, which is drawn in the middle;
 * dragging up or down turns it by one item per item height.
 */
public class WheelView extends View {
	private WheelAdapter adapter;
	/**
	 * Rows are drawn at offsets from -count/2 to count/2, so an even count draws one extra row: 4
	 * gives offsets -2 to 2, which is five rows.
	 */
	private int visibleItems = 5;
	private int currentItem;
	private boolean cyclic;
	private String label;
	private final List<WheelChangedListener> changingListeners = new ArrayList<WheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	/**
	 * Upward drag in px not yet turned into whole steps; it is positive for upward and negative
	 * for downward.
	 */
	private float dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/** Text drawn after the current item, or none. */
	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void addChangingListener(WheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Makes index current (wrapped round when cyclic, else kept in range) and tells the listeners if it changed. */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			return;
		}
		// With cyclic and count 5, index -1 gives (-1 % 5) = -1, then +5 = 4, then % 5 = 4.
		// Without cyclic it is clamped to 0..4.
		index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
		// Setting the index that is already current neither redraws nor notifies.
		if (index != currentItem) {
			currentItem = index;
			invalidate();
			for (WheelChangedListener listener : changingListeners) {
				listener.onPickerConfirm();
			}
		}
	}

	private int itemHeight() {
		// With 16sp text at scaledDensity 2, the text is 32px and a row 64px.
		return (int) (paint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize(itemHeight() * visibleItems, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			return;
		}
		int h = itemHeight();
		float centerY = getHeight() / 2f;
		for (int offset = -visibleItems / 2; offset <= visibleItems / 2; offset++) {
			int index = currentItem + offset;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (offset == 0 && label != null) {
				text = text + label;
			}
			paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
			// The baseline is moved down by a third of the text size so the text sits around the
			// row's centre line.
			canvas.drawText(text == null ? "" : text, getWidth() / 2f, centerY + offset * h + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			dragged += lastY - event.getY();
			lastY = event.getY();
			// The cast truncates toward zero: with 64px rows, 150 gives 2 steps and keeps 22, and
			// -70 gives -1 and keeps -6.
			int steps = (int) (dragged / itemHeight());
			if (steps != 0) {
				dragged -= steps * itemHeight();
				setCurrentItem(currentItem + steps);
			}
			return true;
		default:
			// Up and cancel are left to View; any leftover drag is cleared on the next down.
			return super.onTouchEvent(event);
		}
	}
}
