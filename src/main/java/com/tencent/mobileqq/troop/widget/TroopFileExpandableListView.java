package com.tencent.mobileqq.troop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.widget.ExpandableListView;
import com.tencent.widget.OverScrollViewListener;

/**
 * The troop file list: groups of files that open and close, with the filter tabs and a
 * pull-to-refresh header above them and a "more" row below. Pulling down at the top shows the
 * header (its listener decides whether a release refreshes); swiping a row sideways tells the
 * slide listener.
 */
public class TroopFileExpandableListView extends ExpandableListView {
	private FrameLayout overScrollHolder;
	private View overScrollHeader;
	private OverScrollViewListener overScrollListener;
	private ExpandableListViewSlideGestureSupporter$OnExpandableListViewSlideListener slideListener;
	private int pulled;
	private boolean pulling;
	private boolean completeVisible;
	private boolean horizontal;
	private float downX;
	private float downY;
	private float lastY;
	private final int touchSlop;

	public TroopFileExpandableListView(Context context) {
		this(context, null);
	}

	public TroopFileExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** The header that a pull from the top shows. */
	public void setOverScrollHeader(View header) {
		if (this.overScrollHolder == null) {
			this.overScrollHolder = new FrameLayout(getContext());
			this.overScrollHolder.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
			addHeaderView(this.overScrollHolder, null, false);
		}
		this.overScrollHolder.removeAllViews();
		this.overScrollHeader = header;
		if (header != null) {
			this.overScrollHolder.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
		}
		setPulled(0);
	}

	public void setOverScrollListener(OverScrollViewListener listener) {
		this.overScrollListener = listener;
	}

	/** A fixed row above the groups (the filter tabs). */
	public void addTabView(View tabs) {
		addHeaderView(tabs, null, false);
	}

	/** The row below the groups that loads the next page. */
	public void addMoreView(View more) {
		addFooterView(more, null, true);
	}

	public void setOnExpandableListSlideListener(ExpandableListViewSlideGestureSupporter$OnExpandableListViewSlideListener listener) {
		this.slideListener = listener;
	}

	/** Hides the pull-to-refresh header again (after a refresh ended). */
	public void reload() {
		setPulled(0);
		this.completeVisible = false;
	}

	public int getFirstVisibleIndex() {
		return getFirstVisiblePosition();
	}

	public int getLastVisibleIndex() {
		return getLastVisiblePosition();
	}

	/** The group and child packed for a flat position of the list. */
	public long getPackedPosition(int flatPosition) {
		return getExpandableListPosition(flatPosition);
	}

	/** Opens the group, shown at the top when toTop. */
	public void openGroup(int groupPosition, boolean toTop) {
		expandGroup(groupPosition);
		if (toTop) {
			setSelectedGroup(groupPosition);
		}
	}

	private void setPulled(int height) {
		this.pulled = Math.max(0, height);
		if (this.overScrollHolder != null) {
			ViewGroup.LayoutParams lp = this.overScrollHolder.getLayoutParams();
			lp.height = this.pulled;
			this.overScrollHolder.setLayoutParams(lp);
		}
	}

	private int fullHeight() {
		if (this.overScrollHeader == null) {
			return 0;
		}
		int h = this.overScrollHeader.getHeight();
		if (h <= 0) {
			this.overScrollHeader.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			h = this.overScrollHeader.getMeasuredHeight();
		}
		return h;
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			this.downX = ev.getX();
			this.downY = ev.getY();
			this.lastY = ev.getY();
			this.pulling = false;
			this.horizontal = false;
			break;
		case MotionEvent.ACTION_MOVE: {
			float dy = ev.getY() - this.lastY;
			this.lastY = ev.getY();
			if (!this.horizontal && Math.abs(ev.getX() - this.downX) > this.touchSlop
					&& Math.abs(ev.getX() - this.downX) > 2 * Math.abs(ev.getY() - this.downY)) {
				this.horizontal = true;
			}
			if (!this.horizontal && this.overScrollHeader != null && (this.pulled > 0 || dy > 0) && atTop()) {
				this.pulling = true;
				setPulled(this.pulled + (int) (dy / 2));
				boolean complete = this.pulled >= fullHeight();
				if (this.overScrollListener != null && this.pulled > 0) {
					if (complete && !this.completeVisible) {
						this.overScrollListener.onViewCompleteVisable(OverScrollViewListener.OVERSCROLL_POSITION_TOP, this.overScrollHeader, null);
					} else if (!complete) {
						this.overScrollListener.onNotCompleteVisable(OverScrollViewListener.OVERSCROLL_POSITION_TOP, this.overScrollHeader, null);
					}
				}
				this.completeVisible = complete;
				if (this.pulled > 0) {
					return true;
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (this.horizontal) {
				this.horizontal = false;
				slide(ev.getX() - this.downX);
			} else if (this.pulling && this.pulled > 0) {
				this.pulling = false;
				boolean keep = false;
				if (this.pulled >= fullHeight()) {
					if (this.overScrollListener != null) {
						keep = this.overScrollListener.onViewCompleteVisableAndReleased(OverScrollViewListener.OVERSCROLL_POSITION_TOP, this.overScrollHeader, null);
					}
				} else if (this.overScrollListener != null) {
					this.overScrollListener.onViewNotCompleteVisableAndReleased(OverScrollViewListener.OVERSCROLL_POSITION_TOP, this.overScrollHeader, null);
				}
				setPulled(keep ? fullHeight() : 0);
				this.completeVisible = keep;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			this.pulling = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** A sideways swipe over a row: left shows what the row hides, right hides it again. */
	private void slide(float dx) {
		int position = pointToPosition((int) this.downX, (int) this.downY);
		if (this.slideListener == null || position == INVALID_POSITION) {
			return;
		}
		View row = getChildAt(position - getFirstVisiblePosition());
		if (dx < 0) {
			this.slideListener.onSlideLeft(this, row, position);
		} else {
			this.slideListener.onSlideRight(this, row, position);
		}
	}
}
