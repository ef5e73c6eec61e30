package com.tencent.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.ListSelectionRunnable;

/**
 * Android's ListView that reports to the app's own listener types (AdapterView.OnItemClickListener,
 * AbsListView.OnScrollListener ...) with itself as the list, and that can carry an over-scroll
 * header: a view above the first row that a pull down at the top of the list reveals, reported to
 * an OverScrollViewListener (pull-to-refresh).
 */
public class ListView extends android.widget.ListView implements AbsListView
{
	/** Row layout parameters (named here so subclasses see one LayoutParams). */
	public static class LayoutParams extends AbsListView.LayoutParams
	{
		public LayoutParams(int width, int height)
		{
			super(width, height);
		}

		public LayoutParams(int width, int height, int viewType)
		{
			super(width, height, viewType);
		}

		public LayoutParams(android.view.ViewGroup.LayoutParams source)
		{
			super(source);
		}
	}

	/** The app's scroll listener (named here so subclasses see one OnScrollListener). */
	public interface OnScrollListener extends AbsListView.OnScrollListener
	{
	}

	/** The app's item click listener (named here so subclasses see one OnItemClickListener). */
	public interface OnItemClickListener extends AdapterView.OnItemClickListener
	{
	}

	/** The app's item long-click listener (named here so subclasses see one). */
	public interface OnItemLongClickListener extends AdapterView.OnItemLongClickListener
	{
	}

	private AdapterView.OnItemClickListener itemClickListener;
	private AdapterView.OnItemLongClickListener itemLongClickListener;
	private AdapterView.OnItemSelectedListener itemSelectedListener;
	private AbsListView.OnScrollListener scrollListener;

	private View overScrollHeader;
	private FrameLayout overScrollHolder;
	private int overScrollHeight;
	private int pulled;
	private boolean completeVisible;
	private boolean dragEnable = true;
	private boolean pulling;
	private float lastY;
	private ValueAnimator springAnimator;
	/** Keeps the focused row in view when the list is resized (the soft keyboard shows). */
	private ListSelectionRunnable focusSelector;
	OverScrollViewListener overScrollListener;

	public ListView(Context context)
	{
		super(context);
	}

	public ListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		View focused = getFocusedChild();
		if (getChildCount() > 0 && focused != null)
		{
			int position = getFirstVisiblePosition() + indexOfChild(focused);
			int offset = Math.max(0, focused.getBottom() - (h - getPaddingTop()));
			if (focusSelector == null)
			{
				focusSelector = new ListSelectionRunnable(this);
			}
			post(focusSelector.setPositionAndTop(position, focused.getTop() - offset));
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void setOnItemClickListener(final AdapterView.OnItemClickListener listener)
	{
		this.itemClickListener = listener;
		super.setOnItemClickListener(listener == null ? null : new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				listener.onItemClick(ListView.this, view, position, id);
			}
		});
	}

	@Override
	public void setOnItemLongClickListener(final AdapterView.OnItemLongClickListener listener)
	{
		this.itemLongClickListener = listener;
		super.setOnItemLongClickListener(listener == null ? null : new android.widget.AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				return listener.onItemLongClick(ListView.this, view, position, id);
			}
		});
	}

	@Override
	public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener)
	{
		this.itemSelectedListener = listener;
		super.setOnItemSelectedListener(listener == null ? null : new android.widget.AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
			{
				listener.onItemSelected(ListView.this, view, position, id);
			}

			@Override
			public void onNothingSelected(android.widget.AdapterView<?> parent)
			{
				listener.onNothingSelected(ListView.this);
			}
		});
	}

	@Override
	public void setOnScrollListener(final AbsListView.OnScrollListener listener)
	{
		this.scrollListener = listener;
		super.setOnScrollListener(listener == null ? null : new android.widget.AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(android.widget.AbsListView view, int scrollState)
			{
				reportScrollStateChange(scrollState);
				listener.onScrollStateChanged(ListView.this, scrollState);
			}

			@Override
			public void onScroll(android.widget.AbsListView view, int first, int visibleCount, int totalCount)
			{
				listener.onScroll(ListView.this, first, visibleCount, totalCount);
			}
		});
	}

	/** Told each change of the scroll state (0 idle) while a scroll listener is set, before that listener. */
	protected void reportScrollStateChange(int scrollState)
	{
	}

	public AdapterView.OnItemClickListener getItemClickListener()
	{
		return itemClickListener;
	}

	public AbsListView.OnScrollListener getScrollListener()
	{
		return scrollListener;
	}

	/** Background of the list area, from a drawable (or colour) resource. */
	public void setContentBackground(int resId)
	{
		setBackgroundResource(resId);
	}

	public void setContentBackground(Drawable drawable)
	{
		setBackgroundDrawable(drawable);
	}

	public void setContentBackground(Drawable drawable, boolean cacheColorHint, boolean unused)
	{
		setBackgroundDrawable(drawable);
		if (!cacheColorHint) {
			setCacheColorHint(0);
		}
	}

	// ---- over-scroll header ----

	public void setOverScrollListener(OverScrollViewListener listener)
	{
		this.overScrollListener = listener;
	}

	public void setDragEnable(boolean enable)
	{
		this.dragEnable = enable;
	}

	/** Height at which the header counts as wholly visible; by default its own measured height. */
	public void setOverScrollHeight(int height)
	{
		this.overScrollHeight = height;
	}

	public void setOverScrollHeader(View header)
	{
		if (overScrollHolder != null) {
			overScrollHolder.removeAllViews();
		}
		overScrollHeader = header;
		if (header == null) {
			setPulled(0);
			return;
		}
		if (overScrollHolder == null) {
			overScrollHolder = new FrameLayout(getContext());
			overScrollHolder.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
			addHeaderView(overScrollHolder, null, false);
		}
		if (header.getParent() instanceof ViewGroup) {
			((ViewGroup) header.getParent()).removeView(header);
		}
		overScrollHolder.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
		setPulled(0);
	}

	public View getOverScrollHeader()
	{
		return overScrollHeader;
	}

	public View getOverScrollHeaderView()
	{
		return overScrollHeader;
	}

	public boolean isOverscrollHeadVisiable()
	{
		return pulled > 0;
	}

	int getOverScrollFullHeight()
	{
		if (overScrollHeight > 0) {
			return overScrollHeight;
		}
		if (overScrollHeader == null) {
			return 0;
		}
		int h = overScrollHeader.getHeight();
		if (h <= 0) {
			overScrollHeader.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			h = overScrollHeader.getMeasuredHeight();
		}
		return h;
	}

	/** Pixels of the over-scroll header now shown. */
	public int getOverScrollShownHeight()
	{
		return pulled;
	}

	void setPulled(int height)
	{
		pulled = Math.max(0, height);
		if (overScrollHolder != null) {
			ViewGroup.LayoutParams lp = overScrollHolder.getLayoutParams();
			if (lp != null && lp.height != pulled) {
				lp.height = pulled;
				overScrollHolder.setLayoutParams(lp);
			}
		}
	}

	private boolean atTop()
	{
		if (getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = getChildAt(0);
		return first == null || first.getTop() >= getListPaddingTop() - pulled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (overScrollHeader == null || !dragEnable) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			pulling = false;
			if (springAnimator != null) {
				springAnimator.cancel();
			}
			break;
		case MotionEvent.ACTION_MOVE: {
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			if ((pulled > 0 || dy > 0) && atTop()) {
				pulling = true;
				onPull(pulled + (int) (dy / 2));
				if (pulled > 0) {
					return true;
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling && pulled > 0) {
				pulling = false;
				onRelease();
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			pulling = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** Shows the header at the given pulled height and reports crossing its full height. */
	void onPull(int height)
	{
		setPulled(height);
		boolean complete = pulled >= getOverScrollFullHeight();
		if (overScrollListener != null && pulled > 0) {
			if (complete && !completeVisible) {
				overScrollListener.onViewCompleteVisable(OverScrollViewListener.OVERSCROLL_POSITION_TOP, overScrollHeader, this);
			} else if (!complete) {
				overScrollListener.onNotCompleteVisable(OverScrollViewListener.OVERSCROLL_POSITION_TOP, overScrollHeader, this);
			}
		}
		completeVisible = complete;
	}

	/** The pull ended: a wholly shown header stays if the listener keeps it, else it springs back. */
	void onRelease()
	{
		int full = getOverScrollFullHeight();
		boolean keep = false;
		if (pulled >= full) {
			if (overScrollListener != null) {
				keep = overScrollListener.onViewCompleteVisableAndReleased(OverScrollViewListener.OVERSCROLL_POSITION_TOP, overScrollHeader, this);
			}
		} else if (overScrollListener != null) {
			overScrollListener.onViewNotCompleteVisableAndReleased(OverScrollViewListener.OVERSCROLL_POSITION_TOP, overScrollHeader, this);
		}
		if (keep) {
			springBackTo(full);
		} else {
			springBackTo(0);
		}
	}

	/** Animates the shown part of the over-scroll header to the given height. */
	public void springBackTo(int height)
	{
		if (springAnimator != null) {
			springAnimator.cancel();
		}
		if (pulled == height) {
			completeVisible = height > 0 && height >= getOverScrollFullHeight();
			return;
		}
		springAnimator = ValueAnimator.ofInt(pulled, height);
		springAnimator.setDuration(200);
		springAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				setPulled((Integer) animation.getAnimatedValue());
			}
		});
		springAnimator.start();
		completeVisible = height > 0 && height >= getOverScrollFullHeight();
	}

	public void springBackOverScrollHeaderView()
	{
		springBackTo(0);
	}

	/** Shows the over-scroll header whole (while the refresh it started runs). */
	public void showOverScrollHeader()
	{
		springBackTo(getOverScrollFullHeight());
	}

	public void springBackOverScrollHeader(int delay)
	{
		postDelayed(new Runnable() {
			@Override
			public void run()
			{
				springBackTo(0);
			}
		}, delay);
	}

	public void springBackOverScrollView()
	{
		springBackTo(0);
	}

	public void hideOverScrollHeader()
	{
		if (springAnimator != null) {
			springAnimator.cancel();
		}
		completeVisible = false;
		setPulled(0);
	}

	public void hideOverScrollHeaderView()
	{
		hideOverScrollHeader();
	}

	/** Ends a refresh that the header showed: the header springs back. */
	public void stopRefresh()
	{
		springBackTo(0);
	}

	public void finishRefresh()
	{
		springBackTo(0);
	}

	public int getFirstVisibleItemPosition()
	{
		return Math.max(0, getFirstVisiblePosition() - getHeaderViewsCount());
	}

	/** Lists with header or footer views wrap the adapter in the app's HeaderViewListAdapter. */
	@Override
	protected android.widget.HeaderViewListAdapter wrapHeaderListAdapterInternal(
			java.util.ArrayList<android.widget.ListView.FixedViewInfo> headers,
			java.util.ArrayList<android.widget.ListView.FixedViewInfo> footers, android.widget.ListAdapter adapter)
	{
		return new HeaderViewListAdapter(headers, footers, adapter);
	}
}
