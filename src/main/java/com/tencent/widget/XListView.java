package com.tencent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

/**
 * The app's list: a ListView with an over-scroll header and footer, a touch interceptor and a
 * draw-finished callback.
 */
public class XListView extends ListView
{
	public interface MotionEventInterceptor
	{
		/** True consumes the event before the list sees it. */
		boolean onInterceptTouch(View view, MotionEvent event);
	}

	public interface DrawFinishedListener
	{
		void onDrawFinished();
	}

	private MotionEventInterceptor motionEventInterceptor;
	private DrawFinishedListener drawFinishedListener;
	private View overScrollFooter;
	private boolean needCheckSpringback;

	public XListView(Context context)
	{
		super(context);
	}

	public XListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setMotionEventInterceptor(MotionEventInterceptor interceptor)
	{
		this.motionEventInterceptor = interceptor;
	}

	public void setDrawFinishedListener(DrawFinishedListener listener)
	{
		this.drawFinishedListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (motionEventInterceptor != null && motionEventInterceptor.onInterceptTouch(this, ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (drawFinishedListener != null) {
			drawFinishedListener.onDrawFinished();
		}
	}

	/** A footer below the last row; null removes the one set before. */
	public void setOverScrollFooter(View footer)
	{
		if (overScrollFooter != null) {
			removeFooterView(overScrollFooter);
		}
		overScrollFooter = footer;
		if (footer != null) {
			addFooterView(footer, null, false);
		}
	}

	/** When set, a header left shown after a pull springs back once the list is touched again. */
	public void setNeedCheckSpringback(boolean need)
	{
		this.needCheckSpringback = need;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (needCheckSpringback && ev.getActionMasked() == MotionEvent.ACTION_DOWN && getOverScrollShownHeight() > 0) {
			springBackOverScrollHeaderView();
		}
		return super.onTouchEvent(ev);
	}

	/** Puts the row at position so that its bottom lies offset pixels above the list's bottom. */
	public void setSelectionFromBottom(int position, int offset)
	{
		int rowHeight = 0;
		ListAdapter adapter = getAdapter();
		if (adapter != null && position >= 0 && position < adapter.getCount()) {
			View row = adapter.getView(position, null, this);
			int width = Math.max(getWidth() - getPaddingLeft() - getPaddingRight(), 0);
			row.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			rowHeight = row.getMeasuredHeight();
		}
		setSelectionFromTop(position, getHeight() - getPaddingBottom() - offset - rowHeight);
	}

	public void addHeader(View view)
	{
		addHeaderView(view);
	}

	public void addListHeader(View view)
	{
		addHeaderView(view);
	}

	public void addFooter(View view, Object data, boolean selectable)
	{
		addFooterView(view, data, selectable);
	}

	/** A view of the caller's own (such as an empty-list notice) above the rows. */
	public void addCustomHeader(View view)
	{
		addHeaderView(view);
	}

	/** A view of the caller's own (such as a "more" row) below the rows. */
	public void addCustomFooter(View view)
	{
		addFooterView(view);
	}

	/** Rows of the adapter, without headers and footers. */
	public int getItemCount()
	{
		ListAdapter adapter = getAdapter();
		return adapter == null ? 0 : adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
	}

	public int getShownChildCount()
	{
		return getChildCount();
	}
}
