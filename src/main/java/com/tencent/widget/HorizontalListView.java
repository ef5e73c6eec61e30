/*
 * Shows an adapter's items in one horizontal row that the user drags or flings sideways. rebuild
 * turns every adapter item into a child view in adapter order, so a child's index is also its item
 * position. onMeasure and onLayout place the children left to right from the left padding with
 * dividerWidth between them, and record the total width that bounds scrolling. A GestureDetector
 * turns touches into offset changes and OverScroller flings, which computeScroll plays out frame
 * by frame; taps and long presses find their item by testing child bounds at the scrolled x. A
 * DataSetObserver rebuilds the children whenever the adapter's data changes.
 */
package com.tencent.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list laid out left to right that scrolls sideways. Every item's view is made and laid out
 * (the lists it shows are short rows of icons); a tap reports the item to the app's click listener.
 */
public class HorizontalListView extends android.widget.AdapterView<ListAdapter> implements AdapterView<ListAdapter>
{
	/**
	 * Told when the row moves between idle, finger drag and fling; setScrollState reports only
	 * real changes.
	 */
	public interface OnScrollStateChangedListener
	{
		int SCROLL_STATE_IDLE = 0;
		int SCROLL_STATE_TOUCH_SCROLL = 1;
		int SCROLL_STATE_FLING = 2;

		void onScrollStateChanged(int scrollState);
	}

	private ListAdapter adapter;
	private int dividerWidth;
	private boolean stayDisplayOffsetZero;
	private final OverScroller scroller;
	private final GestureDetector gestures;
	private OnScrollStateChangedListener scrollStateListener;
	private int scrollState = OnScrollStateChangedListener.SCROLL_STATE_IDLE;
	private int contentWidth;
	private AdapterView.OnItemClickListener appClickListener;
	private AdapterView.OnItemLongClickListener appLongClickListener;

	/**
	 * A data change and an invalidation both throw away every child and make them again from the
	 * adapter.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged()
		{
			rebuild();
		}

		@Override
		public void onInvalidated()
		{
			rebuild();
		}
	};

	public HorizontalListView(Context context)
	{
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scroller = new OverScroller(context);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Stops a running fling at once so a touch holds the row where it is; returning
				// true lets the detector go on to report scrolls and taps.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy)
			{
				setScrollState(OnScrollStateChangedListener.SCROLL_STATE_TOUCH_SCROLL);
				// dx is the older event's x minus the newer one's, so a finger moving left gives a
				// positive dx and a larger offset; scrollToOffset keeps the result within
				// 0..maxScroll.
				scrollToOffset(getScrollX() + (int) dx);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy)
			{
				setScrollState(OnScrollStateChangedListener.SCROLL_STATE_FLING);
				// Velocity is negated because a finger flung right must move the content back
				// toward offset 0; the fling stays between 0 and maxScroll.
				scroller.fling(getScrollX(), 0, (int) -vx, 0, 0, maxScroll(), 0, 0);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				// Children sit at content coordinates, so the touch x plus the scroll offset is
				// what positionAt tests; -1 means a divider gap or empty space.
				int pos = positionAt((int) e.getX() + getScrollX());
				if (pos >= 0) {
					View v = getChildAt(pos);
					if (appClickListener != null) {
						appClickListener.onItemClick(HorizontalListView.this, v, pos, adapter.getItemId(pos));
					} else {
						performItemClick(v, pos, adapter.getItemId(pos));
					}
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e)
			{
				int pos = positionAt((int) e.getX() + getScrollX());
				if (pos >= 0 && appLongClickListener != null) {
					appLongClickListener.onItemLongClick(HorizontalListView.this, getChildAt(pos), pos, adapter.getItemId(pos));
				}
			}
		});
	}

	@Override
	public ListAdapter getAdapter()
	{
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter a)
	{
		// The old adapter's observer is removed so its later changes no longer rebuild this view;
		// the offset is reset because the old one may lie past the new content.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = a;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		scrollTo(0, 0);
		rebuild();
	}

	@Override
	public View getSelectedView()
	{
		return null;
	}

	@Override
	public void setSelection(int position)
	{
		scrollToItem(position);
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		this.appClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener)
	{
		this.appLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener)
	{
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener)
	{
		this.scrollStateListener = listener;
	}

	public void setDividerWidth(int width)
	{
		this.dividerWidth = width;
		requestLayout();
	}

	/** With this set the strip stays at its start when its items are narrower than the view. */
	public void setStayDisplayOffsetZero(boolean stay)
	{
		this.stayDisplayOffsetZero = stay;
	}

	private void setScrollState(int state)
	{
		if (state != scrollState) {
			scrollState = state;
			if (scrollStateListener != null) {
				scrollStateListener.onScrollStateChanged(state);
			}
		}
	}

	private void rebuild()
	{
		removeAllViewsInLayout();
		if (adapter != null) {
			// Each item gets a fresh view (no convertView), added without a layout pass per child;
			// one requestLayout follows the loop. Index i keeps child order equal to adapter
			// order, which the tap handlers and scrollToItem rely on.
			for (int i = 0; i < adapter.getCount(); i++) {
				View v = adapter.getView(i, null, this);
				LayoutParams lp = v.getLayoutParams();
				if (lp == null) {
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(v, i, lp, true);
			}
		}
		requestLayout();
		invalidate();
	}

	private int maxScroll()
	{
		// Example: three 100 px items with 8 px dividers give contentWidth 316; a 200 px view with
		// 10 px padding each side shows 180 px, so the offset may reach 136. When the items fit,
		// the result is 0.
		int max = contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight());
		return max < 0 || stayDisplayOffsetZero && max <= 0 ? 0 : max;
	}

	public void scrollToOffset(int x)
	{
		scrollTo(Math.max(0, Math.min(maxScroll(), x)), 0);
	}

	/** Scrolls so the item starts at the left edge (as far as the content allows). */
	public void scrollToItem(int position)
	{
		// Positions out of range do nothing; the padding is subtracted because the first item sits
		// at paddingLeft when the offset is 0.
		View v = position >= 0 && position < getChildCount() ? getChildAt(position) : null;
		if (v != null) {
			scrollToOffset(v.getLeft() - getPaddingLeft());
		}
	}

	int positionAt(int x)
	{
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (x >= v.getLeft() && x < v.getRight()) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec)
	{
		super.onMeasure(widthSpec, heightSpec);
		int h = MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom();
		int maxChild = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			// Children get unlimited width, so each takes the width it wants, and unless the
			// height is open they are held to the height inside the padding.
			int hs = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
					: MeasureSpec.makeMeasureSpec(Math.max(h, 0), MeasureSpec.AT_MOST);
			v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), hs);
			maxChild = Math.max(maxChild, v.getMeasuredHeight());
		}
		// An exact height stands; otherwise the row is as tall as its tallest child plus vertical
		// padding, or only the padding when empty.
		if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
			setMeasuredDimension(getMeasuredWidth(), maxChild + getPaddingTop() + getPaddingBottom());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (i > 0) {
				x += dividerWidth;
			}
			v.layout(x, getPaddingTop(), x + v.getMeasuredWidth(), getPaddingTop() + v.getMeasuredHeight());
			x += v.getMeasuredWidth();
		}
		contentWidth = x - getPaddingLeft();
		// Re-clamps the offset, since the content may now be narrower and leave the old offset
		// past the end.
		scrollToOffset(getScrollX());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// The detector sees every event so it records the down; only a move it handled as a scroll
		// is taken from the children, so taps still reach them.
		return gestures.onTouchEvent(ev) && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		boolean handled = gestures.onTouchEvent(ev);
		// A fling started by this up leaves the scroller running, so the state stays FLING until
		// computeScroll sees it end.
		if ((ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			setScrollState(OnScrollStateChangedListener.SCROLL_STATE_IDLE);
		}
		return handled;
	}

	@Override
	public void computeScroll()
	{
		// Each frame moves to the scroller's clamped position and asks for the next frame; once
		// the fling is over, a FLING state returns to IDLE.
		if (scroller.computeScrollOffset()) {
			scrollToOffset(scroller.getCurrX());
			postInvalidateOnAnimation();
		} else if (scrollState == OnScrollStateChangedListener.SCROLL_STATE_FLING) {
			setScrollState(OnScrollStateChangedListener.SCROLL_STATE_IDLE);
		}
	}

	@Override
	public int getFirstVisiblePosition()
	{
		// The item under the left edge of the visible area; a divider gap or an empty list gives
		// 0.
		int p = positionAt(getScrollX() + getPaddingLeft());
		return Math.max(0, p);
	}

	@Override
	public int getLastVisiblePosition()
	{
		// The item under the last visible pixel; if none is there it falls back to the last child,
		// or -1 when empty.
		int p = positionAt(getScrollX() + getWidth() - getPaddingRight() - 1);
		return p >= 0 ? p : getChildCount() - 1;
	}
}
