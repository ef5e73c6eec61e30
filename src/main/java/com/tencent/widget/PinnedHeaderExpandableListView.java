package com.tencent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import unnamed.PinnedHeaderTouchListener;

/**
 * An ExpandableListView that keeps the header of the group now at the top drawn over the list
 * (pinned); a tap on the pinned header collapses or expands that group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView
{
	/** Adapter that also says which layout the pinned header uses and how to bind it. */
	public abstract static class ExpandableListAdapter extends BaseExpandableListAdapter
	{
		public abstract int getHeaderLayoutId();

		public abstract void updatePinnedHeader(View header, int groupPosition);
	}

	/** Told of a tap on the pinned header; true when it handled the tap (the group then stays as it is). */
	public interface OnHeaderClickListener
	{
		boolean onHeaderGroupClick(PinnedHeaderExpandableListView list, View header, int groupPosition, long id);
	}

	public interface OnLayoutListener
	{
		void onLayout(View view, int left, int top, int right, int bottom);
	}

	private ExpandableListAdapter adapter;
	private View pinnedHeader;
	private int pinnedGroup = -1;
	private int pinnedOffset;
	private OnLayoutListener layoutListener;
	private View overScrollHeader;
	private OnHeaderClickListener headerClickListener;
	/** Takes the touches on the pinned header: a lift there taps its group. */
	private final PinnedHeaderTouchListener headerTouchListener = new PinnedHeaderTouchListener(this);
	/** The touch now going on began on the pinned header. */
	private boolean headerTouched;

	public PinnedHeaderExpandableListView(Context context)
	{
		super(context);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(android.widget.ExpandableListAdapter a)
	{
		super.setAdapter(a);
		adapter = a instanceof ExpandableListAdapter ? (ExpandableListAdapter) a : null;
		pinnedHeader = null;
		if (adapter != null && adapter.getHeaderLayoutId() != 0) {
			pinnedHeader = LayoutInflater.from(getContext()).inflate(adapter.getHeaderLayoutId(), this, false);
		}
		requestLayout();
	}

	public ExpandableListAdapter getExpandableListAdapter()
	{
		return adapter;
	}

	public static ExpandableListAdapter getExpandableListAdapter(PinnedHeaderExpandableListView list)
	{
		return list.adapter;
	}

	public void setOnLayoutListener(OnLayoutListener listener)
	{
		this.layoutListener = listener;
	}

	public void setHeaderClickListener(OnHeaderClickListener listener)
	{
		this.headerClickListener = listener;
	}

	public static OnHeaderClickListener getHeaderClickListener(PinnedHeaderExpandableListView list)
	{
		return list.headerClickListener;
	}

	/** A view shown above the first group. */
	public void setOverScrollHeader(View header)
	{
		if (overScrollHeader != null) {
			removeHeaderView(overScrollHeader);
		}
		overScrollHeader = header;
		if (header != null) {
			addHeaderView(header, null, false);
		}
	}

	public void setOverScrollListener(OverScrollViewListener listener)
	{
	}

	public void setContentBackgroundColor(int color)
	{
		setBackgroundColor(color);
	}

	/** The packed position of the pinned header's row (position: its group). */
	public long getPackedPositionAt(int position)
	{
		return getPackedPositionForGroup(position);
	}

	/** Group whose header is pinned now, or -1. */
	public int getPinnedHeaderPosition()
	{
		return pinnedGroup;
	}

	/** Collapses an expanded group and expands a collapsed one. */
	public void handleGroupClick(int groupPosition)
	{
		if (isGroupExpanded(groupPosition)) {
			collapseGroup(groupPosition);
			setSelectedGroup(groupPosition);
		} else {
			expandGroup(groupPosition);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if (layoutListener != null) {
			layoutListener.onLayout(this, l, t, r, b);
		}
		updatePinned();
	}

	private void updatePinned()
	{
		if (pinnedHeader == null || adapter == null) {
			pinnedGroup = -1;
			return;
		}
		int first = getFirstVisiblePosition();
		long packed = getExpandableListPosition(first);
		int group = getPackedPositionGroup(packed);
		if (group < 0 || getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL) {
			pinnedGroup = -1;
			return;
		}
		pinnedGroup = group;
		adapter.updatePinnedHeader(pinnedHeader, group);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int h = pinnedHeader.getMeasuredHeight();
		pinnedHeader.layout(0, 0, width, h);
		pinnedOffset = 0;
		int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
		View next = getChildAt(nextGroupFlat - first);
		if (next != null && next.getTop() < h) {
			pinnedOffset = next.getTop() - h;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		updatePinned();
		if (pinnedHeader != null && pinnedGroup >= 0 && isGroupExpanded(pinnedGroup)) {
			canvas.save();
			canvas.translate(getPaddingLeft(), pinnedOffset);
			pinnedHeader.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			headerTouched = pinnedHeader != null && pinnedGroup >= 0 && isGroupExpanded(pinnedGroup)
					&& ev.getY() < pinnedHeader.getHeight() + pinnedOffset;
		}
		if (headerTouched) {
			return headerTouchListener.onTouch(pinnedHeader, ev);
		}
		return super.onTouchEvent(ev);
	}
}
