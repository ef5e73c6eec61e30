package com.tencent.mobileqq.emosm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows can be dragged to another place or removed. A controller (the
 * FloatViewManager, usually a DragSortController that also listens to the list's touches) starts
 * a drag of a row with startDrag; the row then follows the finger as a floating picture and drops
 * where it is let go, which the DropListener hears as (from, to). removeItem takes a row out, which
 * the RemoveListener hears. Positions given to the listeners count the list's data rows (headers
 * excluded).
 */
public class DragSortListView extends ListView {
	/** Hears a row dropped at a new place. The two versions of the callers use either name. */
	public interface DropListener {
		default void drop(int from, int to) {
			onDrop(from, to);
		}

		default void onDrop(int from, int to) {
			drop(from, to);
		}
	}

	/** Hears a row removed. The two versions of the callers use either name. */
	public interface RemoveListener {
		default void remove(int which) {
			onRemove(which);
		}

		default void onRemove(int which) {
			remove(which);
		}
	}

	/** Hears a tap on a row's left control (the one that offers the row for removing). */
	public interface LeftEventListener {
		void onLeftEvent(int which);
	}

	/** Makes, moves and drops the floating picture of a dragged row. */
	public interface FloatViewManager {
		View onCreateFloatView(int position);

		void onDragFloatView(View floatView, Point location, Point touch);

		void onDestroyFloatView(View floatView);
	}

	private FloatViewManager floatViewManager;
	private DropListener dropListener;
	private RemoveListener removeListener;
	private LeftEventListener leftEventListener;
	private boolean dragEnabled = true;

	private boolean dragging;
	private int dragPosition = -1;
	private View floatView;
	private int floatTop;
	private int touchOffset;
	private final Point floatLocation = new Point();
	private final Point touchPoint = new Point();

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragSortListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setFloatViewManager(FloatViewManager manager) {
		this.floatViewManager = manager;
	}

	public void setDropListener(DropListener listener) {
		this.dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		this.removeListener = listener;
	}

	public void setLeftEventListener(LeftEventListener listener) {
		this.leftEventListener = listener;
	}

	/** Tells the LeftEventListener that the left control of data row which was tapped. */
	public void leftEvent(int which) {
		if (leftEventListener != null) {
			leftEventListener.onLeftEvent(which);
		}
	}

	/** Whether rows may be dragged; a drag under way ends when it is turned off. */
	public void setDragEnabled(boolean enabled) {
		this.dragEnabled = enabled;
		if (!enabled && dragging) {
			stopDrag(false);
		}
	}

	public boolean isDragEnabled() {
		return dragEnabled;
	}

	public boolean isDragging() {
		return dragging;
	}

	/**
	 * Starts dragging the row at list position position (headers counted), the finger deltaY
	 * pixels below the row's top; false when rows can't be dragged now or there is no such row.
	 */
	public boolean startDrag(int position, int deltaY) {
		if (!dragEnabled || dragging || floatViewManager == null) {
			return false;
		}
		int dataPosition = position - getHeaderViewsCount();
		if (getAdapter() == null || dataPosition < 0 || dataPosition >= getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
			return false;
		}
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row == null) {
			return false;
		}
		floatView = floatViewManager.onCreateFloatView(position);
		if (floatView == null) {
			return false;
		}
		floatView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
		floatView.layout(0, 0, getWidth(), row.getHeight());
		dragPosition = position;
		floatTop = row.getTop();
		touchOffset = deltaY;
		dragging = true;
		row.setVisibility(View.INVISIBLE);
		getParent().requestDisallowInterceptTouchEvent(true);
		invalidate();
		return true;
	}

	/** Takes the data row which out of the list; the RemoveListener does the removing. */
	public void removeItem(int which) {
		if (dragging) {
			stopDrag(false);
		}
		if (removeListener != null) {
			removeListener.remove(which);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragging || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			moveFloat((int) ev.getX(), (int) ev.getY());
			break;
		case MotionEvent.ACTION_UP:
			moveFloat((int) ev.getX(), (int) ev.getY());
			stopDrag(true);
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag(false);
			break;
		default:
			break;
		}
		return true;
	}

	private void moveFloat(int x, int y) {
		int height = floatView.getHeight();
		floatTop = Math.max(0, Math.min(y - touchOffset, getHeight() - height));
		floatLocation.set(0, floatTop);
		touchPoint.set(x, y);
		floatViewManager.onDragFloatView(floatView, floatLocation, touchPoint);
		floatTop = floatLocation.y;
		// scroll when the row reaches an edge of the list
		int edge = height / 2;
		if (y < edge && getFirstVisiblePosition() > 0) {
			smoothScrollBy(-height / 2, 50);
		} else if (y > getHeight() - edge) {
			smoothScrollBy(height / 2, 50);
		}
		invalidate();
	}

	/** The list position the dragged row would be dropped at. */
	private int targetPosition() {
		int center = floatTop + floatView.getHeight() / 2;
		int position = pointToPosition(getWidth() / 2, center);
		if (position == INVALID_POSITION) {
			position = center < 0 || getChildCount() == 0 || center < getChildAt(0).getTop() ? getFirstVisiblePosition()
					: getLastVisiblePosition();
		}
		int first = getHeaderViewsCount();
		int last = getCount() - getFooterViewsCount() - 1;
		return Math.max(first, Math.min(position, last));
	}

	private void stopDrag(boolean drop) {
		int from = dragPosition - getHeaderViewsCount();
		int to = targetPosition() - getHeaderViewsCount();
		View row = getChildAt(dragPosition - getFirstVisiblePosition());
		if (row != null) {
			row.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(View.VISIBLE);
		}
		if (floatViewManager != null && floatView != null) {
			floatViewManager.onDestroyFloatView(floatView);
		}
		floatView = null;
		dragging = false;
		dragPosition = -1;
		invalidate();
		if (drop && dropListener != null && from >= 0 && to >= 0 && from != to) {
			dropListener.drop(from, to);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragging && floatView != null) {
			int save = canvas.save();
			canvas.translate(0, floatTop);
			floatView.draw(canvas);
			canvas.restoreToCount(save);
		}
	}
}
