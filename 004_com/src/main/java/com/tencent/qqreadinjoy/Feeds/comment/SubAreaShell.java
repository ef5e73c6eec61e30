/*
 * Wraps a SubArea so it can be placed, offset, drawn and touched inside a host View. Shells come
 * from a shared static pool through obtain and go back through recycle, which unbinds the area and
 * clears every field. The reported size is the area's size plus the offset and extra padding.
 * Drawing shifts the canvas by the offsets, and touch events are shifted back by the same amounts
 * before the area sees them. Clicks and long clicks that the area reports come back through
 * onAreaClicked and onAreaLongClicked and are passed on to the shell's own listeners, with the
 * shell as the source.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import unnamed.SubAreaShellRunnable;

@SuppressWarnings("rawtypes")
public class SubAreaShell implements ViewArea, ViewArea$OnAreaClickedListener, ViewArea$OnAreaLongClickedListener, ViewShell {

	/**
	 * The top-y coordinate of this element begin.
	 */
	private int top;
	/**
	 * The left-x coordinate of this element begin.
	 */
	private int left;

	/**
	 * The view hosting this area.
	 */
	private View hostView;
	/**
	 * The wrapped area.
	 */
	private SubArea area;
	/**
	 * The draw Y offset.
	 */
	private int offsetY;
	/**
	 * The draw X offset.
	 */
	private int offsetX;

	/**
	 * Extra width of the sub view
	 */
	private int extraWidth;
	/**
	 * Extra height of the sub view
	 */
	private int extraHeight;
	
	
	private SubAreaShell$OnAreaClickListener clickListener;
	private SubAreaShell$OnAreaLongClickListener longClickListener;
	
	/**
	 * Shared by all shells and capped at MAX_POOL_SIZE entries; obtain takes from it and recycle
	 * adds to it.
	 */
	private static final LinkedList pool = new LinkedList();
	
	private static final int MAX_POOL_SIZE = 100;
	/**
	 * Partial invalidation is only used from API 14 (Android 4.0) on.
	 */
	protected static final boolean useLegacyInvalidate = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? true : false;
	
	/**
	 * Runs on the main looper; drawArea uses it to post a redraw retry 800 ms after a draw the
	 * area could not finish.
	 */
	protected static Handler mainHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Tops the pool up to MAX_POOL_SIZE; for example, with 30 pooled shells it creates 70 more.
	 */
	public static void prefillPool() {
		int c = MAX_POOL_SIZE - pool.size();
		SubAreaShell gen;
		for (; c > 0; c--) {
			gen = new SubAreaShell();
			pool.add(gen);
		}
	}

	private SubAreaShell() {
		super();
	}
	
	/**
	 * On an empty pool poll returns null, so a fresh shell is built. The area must not be null,
	 * because bindArea calls attachShell on it.
	 */
	public static SubAreaShell obtain(SubArea area) {
		SubAreaShell r = (SubAreaShell) pool.poll();
		if (r == null) {
			r = new SubAreaShell();
		}
		r.bindArea(area);
		return r;
	}
	
	/**
	 * The shell is reset before pooling; when the pool already holds 100, the reset shell is
	 * simply dropped.
	 */
	public static void recycle(SubAreaShell r) {
		if (r != null) {
			r.reset();
			if (pool.size() < MAX_POOL_SIZE) {
				pool.add(r);
			}
		}
	}
	
	public SubArea getArea() {
		return area;
	}
	
	private void bindArea(SubArea newChild) {
		area = newChild;
		area.attachShell(this);
	}
	
	/**
	 * Clearing area.shellRef means the area no longer points at a shell that may be handed to
	 * another area.
	 */
	private void reset() {
		if (area != null) {
			area.shellRef = null;
			area = null;
		}
		top = 0;
		left = 0;
		offsetX = 0;
		offsetY = 0;
		extraWidth = 0;
		extraHeight = 0;
		hostView = null;
		clickListener = null;
		longClickListener = null;
	}
	
	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}
	
	/**
	 * The height includes offsetY and extraHeight; for example, top 10, area height 40, offsetY 5
	 * and extraHeight 2 give a bottom of 57.
	 */
	public int getBottom() {
		return getTop()+getHeight();
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}
	
	public int getRight() {
		return getLeft()+getWidth();
	}

	public void setHostView(View view) {
		hostView = view;
	}
	
	public View getHostView() {
		return hostView;
	}
	
	public void setOffsetY(int y) {
		offsetY = y;
	}
	
	public int getOffsetY() {
		return offsetY;
	}

	public void setOffsetX(int x) {
		offsetX = x;
	}
	
	public int getOffsetX() {
		return offsetX;
	}
	
	public void setExtraHeight(int h) {
		extraHeight = h;
	}
	
	public int getExtraHeight() {
		return extraHeight;
	}

	public void setExtraWidth(int w) {
		extraWidth = w;
	}
	
	public int getExtraWidth() {
		return extraWidth;
	}

	public void setOnAreaClickListener(SubAreaShell$OnAreaClickListener l) {
		clickListener = l;
	}
	
	public void setOnAreaLongClickListener(SubAreaShell$OnAreaLongClickListener l) {
		longClickListener = l;
	}

	@Override
	public void onAreaClicked(ViewArea area, TextCell cell) {
		if (clickListener != null) {
			clickListener.onAreaClick(this, cell);
		}
	}

	@Override
	public boolean onAreaLongClicked(ViewArea area, PointF touchPoint) {
		// Returns the listener's answer; with no listener the long click is declined.
		if (longClickListener != null) {
			if(longClickListener.onAreaLongClick(this, touchPoint)){
				return true;
			}else{
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Reads the bound area, so it is only meaningful between obtain and recycle.
	 */
	@Override
	public int getWidth() {
		return area.getWidth() + offsetX + extraWidth;
	}
	
	@Override
	public int getHeight() {
		return area.getHeight() + extraHeight + offsetY;
	}

	/* (non-Javadoc)
	 * @see com.tencent.qqreadinjoy.Feeds.comment.ViewArea#setAlpha(int)
	 */
	@Override
	public void setAlpha(int alpha) {
		if (area != null) {
			area.setAlpha(alpha);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.tencent.qqreadinjoy.Feeds.comment.ViewArea#measure(int, int)
	 */
	@Override
	public void measure(int maxWidth, int maxHeight) {
		area.measure(maxWidth, maxHeight);
	}

	/* (non-Javadoc)
	 * @see com.tencent.qqreadinjoy.Feeds.comment.ViewArea#getAreaId()
	 */
	@Override
	public int getAreaId() {
		return area.getAreaId();
	}

	/* (non-Javadoc)
	 * @see com.tencent.qqreadinjoy.Feeds.comment.ViewArea#cancel()
	 */
	@Override
	public void cancel() {
		if (area != null) {
			area.cancel();
		}
	}

	/* (non-Javadoc)
	 * @see com.tencent.qqreadinjoy.Feeds.comment.ViewArea#getTag()
	 */
	@Override
	public Object getTag() {
		return area.getTag();
	}

	/* (non-Javadoc)
	 * @see com.tencent.qqreadinjoy.Feeds.comment.ViewShell#invalidate()
	 */
	@Override
	public void invalidate() {
		// On API 14 and later only the horizontal band from top to bottom, across the full host
		// width, is redrawn.
		if (hostView != null) {
			if (useLegacyInvalidate){
				hostView.invalidate();
				return;
			}
			hostView.invalidate(0, getTop(), hostView.getWidth(), getBottom());
		}
	}

	/* (non-Javadoc)
	 * @see com.tencent.qqreadinjoy.Feeds.comment.ViewShell#requestLayout()
	 */
	@Override
	public void requestLayout() {
		if (hostView != null) {
			hostView.requestLayout();
		}
	}

	@SuppressWarnings("unchecked")
	public void drawArea(Canvas canvas, Paint pm) {
		// If area.draw reports that it could not draw, a SubAreaShellRunnable is posted for 800 ms
		// later. The canvas is restored in both branches, so save and restore stay balanced.
		canvas.save();
		canvas.translate(offsetX, offsetY);
		if (!area.draw(canvas, pm)) {
			canvas.restore();
			mainHandler.postDelayed(
					new SubAreaShellRunnable(this), 
					800);
		} else {
			canvas.restore();
		}
	}
	
	@SuppressWarnings("unchecked")
	public void drawAt(Canvas canvas, Paint pm, int x, int y) {
		canvas.save();
		canvas.translate(offsetX + x, offsetY + y);
		area.draw(canvas, pm);
		canvas.restore();
	}
	
	@SuppressWarnings("unchecked")
	public boolean render(Canvas canvas, Paint pm) {
		canvas.save();
		canvas.translate(offsetX, offsetY);
		area.render(canvas, pm);
		canvas.restore();
		return true;
	}
	
	/**
	 * Touches left of or above the offsets are rejected. The event is shifted in place, so the
	 * area sees coordinates from its own origin; for example, x 25 with offsetX 10 arrives as 15.
	 * The caller's event stays shifted afterwards. The last argument tells the area whether a long
	 * click has anyone to receive it.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean sa = false;
		float x = event.getX();
		float y = event.getY();
		if (x < offsetX || y < offsetY) {
			return false;
		}
		event.offsetLocation(offsetX * -1, offsetY * -1);
		sa = area.onTouchEvent(
			event, this, longClickListener != null);
		return sa;
	}
	
	/**
	 * Each element must be a SubAreaShell or the cast throws. The list is emptied after its shells
	 * are recycled.
	 */
	public static void recycleArrayList(ArrayList list) {
		for (Iterator iterator = list.iterator(); iterator
				.hasNext();) {
			SubAreaShell subAreaShell = (SubAreaShell) iterator.next();
			recycle(subAreaShell);
		}
		list.clear();
	}
	
	public static void recycleLinkedList(LinkedList list) {
		for (Iterator iterator = list.iterator(); iterator
				.hasNext();) {
			SubAreaShell subAreaShell = (SubAreaShell) iterator.next();
			recycle(subAreaShell);
		}
		list.clear();
	}
	

	/** What a tap on the area stands for (see ViewArea.getData). */
	@Override
	public Object getData() {
		// Null when no area is bound.
		return area == null ? null : area.getData();
	}

	@Override
	public void setMaxWidth(int width) {
		if (area != null) {
			area.setMaxWidth(width);
		}
	}

	/** The kind of the area tapped: its id (1 for a comment's text). */
	public int getClickType() {
		// Gives -1 when no area is bound.
		return area == null ? -1 : area.getAreaId();
	}

	/** Drops the area's press and selection, and redraws it. */
	public void resetPressed() {
		cancel();
		invalidate();
	}

	@Override
	public void notifyShow() {
		// Becoming visible only asks for a repaint of this shell's band.
		invalidate();
	}

	@Override
	public void notifyHide() {
	}
}
