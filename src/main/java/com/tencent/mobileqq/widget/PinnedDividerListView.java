/*
 * Keeps one inflated copy of the adapter's divider layout and draws it over the list after the
 * children on every draw. updatePinned walks back from the first visible adapter position to the
 * nearest divider position and binds the copy to it. It measures the copy to the list's inner
 * width and shifts it up when the next divider row on screen comes within its height. Only an
 * adapter extending DividerAdapter with a non-zero layout id gets a copy.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.tencent.widget.XListView;

/**
 * A list split into sections by divider rows: the divider of the section at the top stays drawn
 * over the list (pinned) and is pushed up by the next divider.
 */
public class PinnedDividerListView extends XListView
{
	/** Adapter that marks divider rows and binds the pinned copy of one. */
	public abstract static class DividerAdapter extends BaseAdapter
	{
		public abstract int getHeaderLayoutId();

		public abstract boolean isHeaderPosition(int position);

		public abstract void bindHeaderView(View header, int position);
	}

	public interface OnLayoutListener
	{
		void onLayout(View view, int left, int top, int right, int bottom);
	}

	private DividerAdapter dividerAdapter;
	private View pinned;
	private int pinnedOffset;
	private boolean pinnedShown;
	private OnLayoutListener layoutListener;

	public PinnedDividerListView(Context context)
	{
		super(context);
	}

	public PinnedDividerListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PinnedDividerListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		super.setAdapter(adapter);
		// Any other adapter turns pinning off. The copy is cleared each time, so a new adapter
		// never draws the old layout.
		dividerAdapter = adapter instanceof DividerAdapter ? (DividerAdapter) adapter : null;
		pinned = null;
		if (dividerAdapter != null && dividerAdapter.getHeaderLayoutId() != 0) {
			// Inflated with this list only for layout parameters, with attach false. It is never
			// added as a child and is drawn by hand in dispatchDraw.
			pinned = LayoutInflater.from(getContext()).inflate(dividerAdapter.getHeaderLayoutId(), this, false);
		}
	}

	public void setOnLayoutListener(OnLayoutListener listener)
	{
		this.layoutListener = listener;
	}

	public void addHeader(RelativeLayout header)
	{
		addHeaderView(header);
	}

	public int getHeaderCount()
	{
		return getHeaderViewsCount();
	}

	public ListAdapter getListAdapter()
	{
		ListAdapter a = getAdapter();
		// When the list holds a HeaderViewListAdapter, returns the adapter inside it.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Adapter position of the first row shown, headers left out. */
	public int getFirstVisibleIndex()
	{
		return getFirstVisibleItemPosition();
	}

	/** How far the list can scroll, in pixels, as far as its rows tell. */
	public int getScrollRange()
	{
		// Range minus extent, floored at 0, so a list shorter than its view reports 0.
		return Math.max(0, computeVerticalScrollRange() - computeVerticalScrollExtent());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if (layoutListener != null) {
			layoutListener.onLayout(this, l, t, r, b);
		}
	}

	private void updatePinned()
	{
		// Reset first, so each early return below leaves the copy hidden for this frame.
		pinnedShown = false;
		if (pinned == null || dividerAdapter == null) {
			return;
		}
		int first = getFirstVisibleItemPosition();
		// Positions past the adapter's rows belong to no section, so nothing is pinned.
		if (first >= dividerAdapter.getCount()) {
			return;
		}
		int section = first;
		// Steps back to the divider that opens the section; with dividers at 0 and 5 and the first
		// row at 3, section becomes 0.
		while (section >= 0 && !dividerAdapter.isHeaderPosition(section)) {
			section--;
		}
		if (section < 0) {
			return;
		}
		dividerAdapter.bindHeaderView(pinned, section);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Width is fixed to the list's inner width; height is left free so the layout picks its
		// own.
		pinned.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int h = pinned.getMeasuredHeight();
		pinned.layout(0, 0, width, h);
		pinnedOffset = 0;
		int headers = getHeaderViewsCount();
		for (int i = 0; i < getChildCount(); i++) {
			// Turns child index i into an adapter position by leaving out header views; a header
			// row gives a result that fails the pos > section test.
			int pos = getFirstVisiblePosition() + i - headers;
			if (pos > section && pos < dividerAdapter.getCount() && dividerAdapter.isHeaderPosition(pos)) {
				int top = getChildAt(i).getTop();
				// If the next divider's top is at 30 and the copy is 48 high, the offset is -18,
				// so the copy's bottom meets that divider. Only the first later divider on screen
				// counts.
				if (top < h) {
					pinnedOffset = top - h;
				}
				break;
			}
		}
		pinnedShown = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// The children are drawn first so the copy sits on top of them.
		super.dispatchDraw(canvas);
		updatePinned();
		if (pinnedShown) {
			int save = canvas.save();
			// Offset by the padding so the copy lines up with the rows, plus the push-up offset;
			// save and restore return the canvas to how the list left it.
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			pinned.draw(canvas);
			canvas.restoreToCount(save);
		}
	}
}
