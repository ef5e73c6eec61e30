/*
 * Stands in for the support v7 GridLayoutManager, which no registry here serves: lays the items of
 * the stand-in RecyclerView out in rows (or columns) of spanCount cells.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class GridLayoutManager extends LinearLayoutManager {
	private int mSpanCount;
	/** For each line: the first child index; the last entry is the child count. */
	private final ArrayList<Integer> mLineStarts = new ArrayList<Integer>();
	private final ArrayList<Integer> mLineSizes = new ArrayList<Integer>();

	public GridLayoutManager(Context context, int spanCount) {
		this(context, spanCount, VERTICAL, false);
	}

	public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		setSpanCount(spanCount);
	}

	public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		this(context, 1);
	}

	public void setSpanCount(int spanCount) {
		if (spanCount < 1) {
			throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
		}
		mSpanCount = spanCount;
		requestLayout();
	}

	public int getSpanCount() {
		return mSpanCount;
	}

	/** How many cells each item takes; every item takes one unless set. */
	public abstract static class SpanSizeLookup {
		public abstract int getSpanSize(int position);
	}

	private SpanSizeLookup mSpanSizeLookup;

	public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
		mSpanSizeLookup = spanSizeLookup;
		requestLayout();
	}


	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		if (mOrientation == HORIZONTAL) {
			return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
		}
		return new LayoutParams(lp);
	}

	@Override
	public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
		return lp instanceof LayoutParams;
	}

	@Override
	public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
		return new LayoutParams(c, attrs);
	}

	@Override
	void measureAll(int availWidth, int availHeight) {
		RecyclerView rv = mRecyclerView;
		int count = rv.getChildCount();
		boolean vertical = mOrientation == VERTICAL;
		int avail = vertical ? availWidth : availHeight;
		mLineStarts.clear();
		mLineSizes.clear();
		Rect insets = new Rect();
		int span = 0;
		int lineSize = 0;
		int along = 0;
		int across = 0;
		int acrossLine = 0;
		for (int i = 0; i < count; i++) {
			View child = rv.getChildAt(i);
			int size = mSpanSizeLookup == null ? 1 : Math.max(1, Math.min(mSpanSizeLookup.getSpanSize(i), mSpanCount));
			if (span == 0 || span + size > mSpanCount) {
				if (span != 0) {
					mLineSizes.add(lineSize);
					along += lineSize;
					across = Math.max(across, acrossLine);
				}
				mLineStarts.add(i);
				span = 0;
				lineSize = 0;
				acrossLine = 0;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			lp.mSpanIndex = span;
			rv.getDecorInsets(child, insets);
			int hGap = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
			int vGap = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
			int cell = avail < 0 ? -1 : avail * size / mSpanCount;
			if (vertical) {
				child.measure(childSpec(cell < 0 ? -1 : cell - hGap, cell < 0 || lp.width >= 0 ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT), childSpec(-1, lp.height));
				lineSize = Math.max(lineSize, child.getMeasuredHeight() + vGap);
				acrossLine += cell < 0 ? child.getMeasuredWidth() + hGap : cell;
			} else {
				child.measure(childSpec(-1, lp.width), childSpec(cell < 0 ? -1 : cell - vGap, cell < 0 || lp.height >= 0 ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT));
				lineSize = Math.max(lineSize, child.getMeasuredWidth() + hGap);
				acrossLine += cell < 0 ? child.getMeasuredHeight() + vGap : cell;
			}
			span += size;
		}
		if (span != 0) {
			mLineSizes.add(lineSize);
			along += lineSize;
			across = Math.max(across, acrossLine);
		}
		mLineStarts.add(count);
		if (vertical) {
			rv.mContentHeight = along;
			rv.mContentWidth = avail < 0 ? across : avail;
		} else {
			rv.mContentWidth = along;
			rv.mContentHeight = avail < 0 ? across : avail;
		}
	}

	@Override
	void layoutAll() {
		RecyclerView rv = mRecyclerView;
		boolean vertical = mOrientation == VERTICAL;
		int avail = vertical ? rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight()
				: rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom();
		Rect insets = new Rect();
		int pos = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
		int lines = mLineSizes.size();
		for (int k = 0; k < lines; k++) {
			int line = mReverseLayout ? lines - 1 - k : k;
			int lineSize = mLineSizes.get(line);
			for (int i = mLineStarts.get(line); i < mLineStarts.get(line + 1); i++) {
				View child = rv.getChildAt(i);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				rv.getDecorInsets(child, insets);
				int cellStart = avail * lp.mSpanIndex / mSpanCount;
				int w = child.getMeasuredWidth();
				int h = child.getMeasuredHeight();
				if (vertical) {
					int left = rv.getPaddingLeft() + cellStart + insets.left + lp.leftMargin;
					int top = pos + insets.top + lp.topMargin;
					child.layout(left, top, left + w, top + h);
				} else {
					int left = pos + insets.left + lp.leftMargin;
					int top = rv.getPaddingTop() + cellStart + insets.top + lp.topMargin;
					child.layout(left, top, left + w, top + h);
				}
			}
			pos += lineSize;
		}
	}

	public static class LayoutParams extends RecyclerView.LayoutParams {
		public static final int INVALID_SPAN_ID = -1;
		int mSpanIndex = INVALID_SPAN_ID;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.MarginLayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public LayoutParams(RecyclerView.LayoutParams source) {
			super(source);
		}
	}
}
