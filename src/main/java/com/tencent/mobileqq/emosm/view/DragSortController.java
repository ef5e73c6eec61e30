/*
 * Each touch goes through onTouch to a GestureDetector, whose onDown first records the touched
 * row, the finger's offset within it and which handles it hit. Later gesture callbacks act only on
 * that recorded state, and downPosition of -1 makes them do nothing. startDrag hands the gesture
 * to the list. The list then calls back through FloatViewManager to build the bitmap copy of the
 * row and later free it.
 */
package com.tencent.mobileqq.emosm.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Turns touches on a DragSortListView into drags and removes, and draws the dragged row as a
 * picture of itself. A drag starts from the row's drag handle (the view with the drag handle id;
 * the whole row when no id is set): on touching it (drag init mode 0) or on a long press (mode
 * 2). Remove mode 0 removes a row when its click-remove view is tapped, mode 1 when the row is
 * flung sideways (from its fling handle when one is set).
 */
public class DragSortController extends GestureDetector.SimpleOnGestureListener
		implements View.OnTouchListener, DragSortListView.FloatViewManager {
	public static final int ON_DOWN = 0;
	public static final int ON_DRAG = 1;
	public static final int ON_LONG_PRESS = 2;
	public static final int CLICK_REMOVE = 0;
	public static final int FLING_REMOVE = 1;

	private final DragSortListView listView;
	private final GestureDetector detector;
	private int dragHandleId;
	private int flingHandleId;
	private int clickRemoveId;
	private boolean sortEnabled = true;
	private boolean removeEnabled;
	private int removeMode = CLICK_REMOVE;
	private int dragInitMode = ON_DOWN;
	private int downPosition = -1;
	private int downDeltaY;
	private boolean onDragHandle;
	private boolean onFlingHandle;
	private boolean onRemoveView;
	private Bitmap floatBitmap;

	public DragSortController(DragSortListView listView) {
		this.listView = listView;
		this.detector = new GestureDetector(listView.getContext(), this);
	}

	public void setDragHandleId(int id) {
		dragHandleId = id;
	}

	public void setFlingHandleId(int id) {
		flingHandleId = id;
	}

	public void setClickRemoveId(int id) {
		clickRemoveId = id;
	}

	public void setSortEnabled(boolean enabled) {
		sortEnabled = enabled;
	}

	public void setRemoveEnabled(boolean enabled) {
		removeEnabled = enabled;
	}

	public void setRemoveMode(int mode) {
		removeMode = mode;
	}

	public void setDragInitMode(int mode) {
		dragInitMode = mode;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// During a drag the list intercepts and handles the touches itself, so the detector is
		// skipped. False is always returned so the list still gets every event.
		if (!listView.isDragEnabled() || listView.isDragging()) {
			return false;
		}
		detector.onTouchEvent(ev);
		// The reset comes after the detector so that onSingleTapUp and onFling, which the detector
		// fires while handling the up event, still see the recorded position.
		if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			downPosition = -1;
		}
		return false;
	}

	/**
	 * An id of 0 counts the whole row as hit. The handle's hit rect is moved into row coordinates
	 * by adding each ancestor's offset up to the row, then the list coordinates x and y are made
	 * row-relative. Example: a handle at top 5 inside a container at top 10, in a row at top 300,
	 * spans 15 and up in the row, so a touch at y 320 (20 in the row) can hit it.
	 */
	private boolean hits(View row, int id, int x, int y) {
		if (id == 0) {
			return true;
		}
		View handle = row.findViewById(id);
		if (handle == null || handle.getVisibility() != View.VISIBLE) {
			return false;
		}
		Rect r = new Rect();
		handle.getHitRect(r);
		View parent = (View) handle.getParent();
		while (parent != null && parent != row) {
			r.offset(parent.getLeft(), parent.getTop());
			parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
		}
		return r.contains(x - row.getLeft(), y - row.getTop());
	}

	@Override
	public boolean onDown(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		downPosition = listView.pointToPosition(x, y);
		onDragHandle = onFlingHandle = onRemoveView = false;
		if (downPosition == DragSortListView.INVALID_POSITION) {
			downPosition = -1;
			return false;
		}
		// Child views are indexed from the first visible position, not from the list position.
		View row = listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
		if (row == null) {
			downPosition = -1;
			return false;
		}
		// The finger's depth below the row top keeps the floating row under the same grip: a touch
		// at y 350 on a row whose top is 300 gives 50.
		downDeltaY = y - row.getTop();
		onDragHandle = hits(row, dragHandleId, x, y);
		onFlingHandle = flingHandleId == 0 || hits(row, flingHandleId, x, y);
		// Unlike the fling handle, a click-remove id of 0 means nothing is a remove view.
		onRemoveView = clickRemoveId != 0 && hits(row, clickRemoveId, x, y);
		if (sortEnabled && onDragHandle && dragInitMode == ON_DOWN) {
			listView.startDrag(downPosition, downDeltaY);
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		// dx and dy are the distance since the previous scroll event. Later scroll events may call
		// startDrag again, but it refuses while a drag is under way.
		if (sortEnabled && onDragHandle && dragInitMode == ON_DRAG && downPosition >= 0 && Math.abs(dy) > Math.abs(dx)) {
			listView.startDrag(downPosition, downDeltaY);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (sortEnabled && onDragHandle && dragInitMode == ON_LONG_PRESS && downPosition >= 0) {
			listView.startDrag(downPosition, downDeltaY);
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (removeEnabled && removeMode == CLICK_REMOVE && onRemoveView && downPosition >= 0) {
			// The list's remove takes data positions, so headers are subtracted: with one header,
			// list position 3 is data row 2.
			listView.removeItem(downPosition - listView.getHeaderViewsCount());
			return true;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		// The fling must be mostly sideways: vx 1000 with vy 400 removes the row, but vy 600 does
		// not.
		if (removeEnabled && removeMode == FLING_REMOVE && onFlingHandle && downPosition >= 0
				&& Math.abs(vx) > 2 * Math.abs(vy)) {
			listView.removeItem(downPosition - listView.getHeaderViewsCount());
			return true;
		}
		return false;
	}

	@Override
	public View onCreateFloatView(int position) {
		View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
		if (row == null) {
			return null;
		}
		// Pressed state is cleared so that the picture doesn't show the pressed highlight.
		row.setPressed(false);
		// Bitmap.createBitmap rejects a zero size, so a row not yet laid out gets a 1×1 bitmap.
		floatBitmap = Bitmap.createBitmap(Math.max(row.getWidth(), 1), Math.max(row.getHeight(), 1), Bitmap.Config.ARGB_8888);
		row.draw(new android.graphics.Canvas(floatBitmap));
		ImageView image = new ImageView(listView.getContext());
		image.setBackgroundColor(Color.TRANSPARENT);
		image.setImageBitmap(floatBitmap);
		image.setAlpha(0.8f);
		return image;
	}

	@Override
	public void onDragFloatView(View floatView, Point location, Point touch) {
	}

	@Override
	public void onDestroyFloatView(View floatView) {
		// The image is detached before its bitmap is recycled, so the view never draws a recycled
		// bitmap.
		if (floatView instanceof ImageView) {
			((ImageView) floatView).setImageDrawable(null);
		}
		if (floatBitmap != null) {
			floatBitmap.recycle();
			floatBitmap = null;
		}
	}
}
