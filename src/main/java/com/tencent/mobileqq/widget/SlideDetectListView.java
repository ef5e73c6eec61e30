package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.tencent.widget.AbsListView;
import com.tencent.widget.XListView;

import unnamed.SlideScrollListener;

/**
 * A list whose rows can be swiped left to open a delete area: a leftward swipe on a row reports
 * onSlideOpened for it; a rightward swipe on it, a touch elsewhere, scrolling or resetSlideState
 * reports onSlideClosed. Both carry the row's position in the caller's adapter (headers not
 * counted). The listener shows and hides the row's delete area itself.
 */
public class SlideDetectListView extends XListView
{
	public interface OnSlideListener
	{
		void onSlideOpened(SlideDetectListView list, View itemView, int position);

		void onSlideClosed(SlideDetectListView list, View itemView, int position);
	}

	/** Told each change of the list's scroll state. */
	public interface OnScrollStateListener
	{
		void onStateChanged(int scrollState);
	}

	/** Told when the list comes to rest at its top. */
	public interface OnScrollToTopListener
	{
		void onScrollToTop();
	}

	/** Told the first visible position on each scroll, to float the group header of the rows at the top. */
	public interface OnScrollGroupFloatingListener
	{
		void onScrollGroupFloating(int firstVisibleItem);
	}

	public int slidePosition = -1;
	public View slideView;
	public boolean sliding;
	public int touchPosition = -1;
	public int touchSlop;
	public int scrollState;
	private int deleteAreaWidth;
	private float downX;
	private float downY;
	private boolean horizontal;
	private OnSlideListener slideListener;
	private OnScrollToTopListener scrollToTopListener;
	private OnScrollGroupFloatingListener groupFloatingListener;
	private AbsListView.OnScrollListener outerScrollListener;
	private OnScrollStateListener scrollCallback;
	/** Keeps scrollState (a slide starts only while the list is at rest). */
	private SlideScrollListener slideScrollListener;

	public SlideDetectListView(Context context)
	{
		super(context);
		init(context);
	}

	public SlideDetectListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public SlideDetectListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		slideScrollListener = new SlideScrollListener(this);
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state)
			{
				slideScrollListener.onScrollStateChanged(view, state);
				if (state != SCROLL_STATE_IDLE) {
					resetSlideState();
				} else if (scrollToTopListener != null && getFirstVisiblePosition() == 0
						&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop())) {
					scrollToTopListener.onScrollToTop();
				}
				if (outerScrollListener != null) {
					outerScrollListener.onScrollStateChanged(view, state);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total)
			{
				if (groupFloatingListener != null) {
					groupFloatingListener.onScrollGroupFloating(first);
				}
				if (outerScrollListener != null) {
					outerScrollListener.onScroll(view, first, visible, total);
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener)
	{
		this.outerScrollListener = listener;
	}

	public void setScrollCallback(OnScrollStateListener callback)
	{
		this.scrollCallback = callback;
	}

	public static OnScrollStateListener getScrollCallback(SlideDetectListView list)
	{
		return list.scrollCallback;
	}

	public void setOnSlideListener(OnSlideListener listener)
	{
		this.slideListener = listener;
	}

	public void setOnScrollToTopListener(OnScrollToTopListener listener)
	{
		this.scrollToTopListener = listener;
	}

	/** A screen that follows the list's scrolling itself (its scroll state and rows) is told each scroll. */
	public void setOnScrollToTopListener(AbsListView.OnScrollListener listener)
	{
		setOnScrollListener(listener);
	}

	public void setOnScrollGroupFloatingListener(OnScrollGroupFloatingListener listener)
	{
		this.groupFloatingListener = listener;
	}

	/** How far a row must be swiped to open; the touch slop when not set. */
	public void setDeleteAreaWidth(int width)
	{
		this.deleteAreaWidth = width;
	}

	/** A status row (an empty or error hint that shows and hides itself) above the rows. */
	public void addStatusView(View status)
	{
		addHeaderView(status);
	}

	public void attachHeader(View header)
	{
		addHeaderView(header);
	}

	public int getHeaderCount()
	{
		return getHeaderViewsCount();
	}

	/** The caller's adapter, without the header and footer wrapper. */
	public ListAdapter getListAdapter()
	{
		ListAdapter a = getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	public void scrollToItem(int position)
	{
		smoothScrollToPosition(position);
	}

	/** Closes the row that is open, if any. */
	public void resetSlideState()
	{
		if (slidePosition >= 0) {
			int pos = slidePosition;
			View v = slideView;
			slidePosition = -1;
			slideView = null;
			if (slideListener != null) {
				slideListener.onSlideClosed(this, v, pos - getHeaderViewsCount());
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			horizontal = false;
			sliding = false;
			touchPosition = pointToPosition((int) downX, (int) downY);
			if (slidePosition >= 0 && touchPosition != slidePosition) {
				resetSlideState();
				return true;
			}
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
			// A row that takes clicks holds the gesture; a sideways swipe is taken from it.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE: {
			if (isHorizontalSwipe(ev)) {
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (horizontal) {
				float dx = ev.getX() - downX;
				int need = deleteAreaWidth > 0 ? deleteAreaWidth / 2 : touchSlop;
				if (dx < -need && touchPosition != INVALID_POSITION) {
					openRow(touchPosition);
				} else if (dx > need) {
					resetSlideState();
				}
				horizontal = false;
				sliding = false;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** Whether the gesture is, or has just become, a sideways swipe. */
	private boolean isHorizontalSwipe(MotionEvent ev)
	{
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (!horizontal && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
			horizontal = true;
			sliding = true;
		}
		return horizontal;
	}

	/** Opens the row at an adapter position (closing another open one). */
	void openRow(int position)
	{
		if (position == slidePosition) {
			return;
		}
		resetSlideState();
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row == null) {
			return;
		}
		slidePosition = position;
		slideView = row;
		if (slideListener != null) {
			slideListener.onSlideOpened(this, row, position - getHeaderViewsCount());
		}
	}
}
