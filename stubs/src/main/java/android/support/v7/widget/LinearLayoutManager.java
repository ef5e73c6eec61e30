/*
 * Stands in for the support v7 LinearLayoutManager, which no registry here serves: lays the items of
 * the stand-in RecyclerView out in one vertical or horizontal line.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
	public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
	public static final int VERTICAL = RecyclerView.VERTICAL;
	public static final int INVALID_OFFSET = Integer.MIN_VALUE;

	int mOrientation = VERTICAL;
	boolean mReverseLayout;

	public LinearLayoutManager(Context context) {
		this(context, VERTICAL, false);
	}

	public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		if (orientation != HORIZONTAL && orientation != VERTICAL) {
			throw new IllegalArgumentException("invalid orientation:" + orientation);
		}
		mOrientation = orientation;
		mReverseLayout = reverseLayout;
	}

	public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		this(context, VERTICAL, false);
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public boolean canScrollHorizontally() {
		return mOrientation == HORIZONTAL;
	}

	@Override
	public boolean canScrollVertically() {
		return mOrientation == VERTICAL;
	}

	/** Children in adapter order; with a reversed layout the first item sits at the far end. */
	View childForPosition(int position) {
		return findViewByPosition(position);
	}

	/** The child lies wholly (or, unless completely, partly) between the list's padded edges. */
	private boolean visible(View child, boolean completely) {
		if (mRecyclerView == null) {
			return false;
		}
		int start = mOrientation == VERTICAL ? getPaddingTop() : getPaddingLeft();
		int end = mOrientation == VERTICAL ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
		int a = mOrientation == VERTICAL ? getDecoratedTop(child) : getDecoratedLeft(child);
		int b = mOrientation == VERTICAL ? getDecoratedBottom(child) : getDecoratedRight(child);
		return completely ? a >= start && b <= end : a < end && b > start;
	}

	private int find(boolean first, boolean completely) {
		int count = getItemCount();
		if (mRecyclerView == null || count == 0 || mRecyclerView.mHolders.size() != count) {
			return RecyclerView.NO_POSITION;
		}
		for (int k = 0; k < count; k++) {
			int pos = first ? k : count - 1 - k;
			View child = childForPosition(pos);
			if (child != null && visible(child, completely)) {
				return pos;
			}
		}
		return RecyclerView.NO_POSITION;
	}

	public int findFirstCompletelyVisibleItemPosition() {
		return find(!mReverseLayout, true);
	}

	public int findLastCompletelyVisibleItemPosition() {
		return find(mReverseLayout, true);
	}

	public int findFirstVisibleItemPosition() {
		return find(!mReverseLayout, false);
	}

	@Override
	void measureAll(int availWidth, int availHeight) {
		RecyclerView rv = mRecyclerView;
		int count = rv.getChildCount();
		int along = 0;
		int across = 0;
		Rect insets = new Rect();
		for (int i = 0; i < count; i++) {
			View child = rv.getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			rv.getDecorInsets(child, insets);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
			int hGap = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
			int vGap = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
			if (mOrientation == VERTICAL) {
				child.measure(childSpec(availWidth < 0 ? -1 : availWidth - hGap, lp.width), childSpec(-1, lp.height == ViewGroup.LayoutParams.MATCH_PARENT && availHeight >= 0 ? availHeight - vGap : lp.height));
				along += child.getMeasuredHeight() + vGap;
				across = Math.max(across, child.getMeasuredWidth() + hGap);
			} else {
				child.measure(childSpec(-1, lp.width == ViewGroup.LayoutParams.MATCH_PARENT && availWidth >= 0 ? availWidth - hGap : lp.width), childSpec(availHeight < 0 ? -1 : availHeight - vGap, lp.height));
				along += child.getMeasuredWidth() + hGap;
				across = Math.max(across, child.getMeasuredHeight() + vGap);
			}
		}
		if (mOrientation == VERTICAL) {
			rv.mContentHeight = along;
			rv.mContentWidth = across;
		} else {
			rv.mContentWidth = along;
			rv.mContentHeight = across;
		}
	}

	@Override
	void layoutAll() {
		RecyclerView rv = mRecyclerView;
		int count = rv.getChildCount();
		Rect insets = new Rect();
		int pos = mOrientation == VERTICAL ? rv.getPaddingTop() : rv.getPaddingLeft();
		int total = mOrientation == VERTICAL ? rv.mContentHeight : rv.mContentWidth;
		int room = mOrientation == VERTICAL ? rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()
				: rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
		if (mReverseLayout && total < room) {
			pos += room - total;
		}
		for (int k = 0; k < count; k++) {
			View child = rv.getChildAt(mReverseLayout ? count - 1 - k : k);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			rv.getDecorInsets(child, insets);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (mOrientation == VERTICAL) {
				int left = rv.getPaddingLeft() + insets.left + lp.leftMargin;
				int top = pos + insets.top + lp.topMargin;
				child.layout(left, top, left + w, top + h);
				pos = top + h + lp.bottomMargin + insets.bottom;
			} else {
				int left = pos + insets.left + lp.leftMargin;
				int top = rv.getPaddingTop() + insets.top + lp.topMargin;
				child.layout(left, top, left + w, top + h);
				pos = left + w + lp.rightMargin + insets.right;
			}
		}
	}
}
