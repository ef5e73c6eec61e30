package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Android's GridView reporting to the app's list listener types. */
public class GridView extends android.widget.GridView implements AbsListView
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

	public GridView(Context context)
	{
		super(context);
	}

	public GridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		super.setOnItemClickListener(ListenerBridge.click(this, listener));
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener)
	{
		super.setOnItemLongClickListener(ListenerBridge.longClick(this, listener));
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener)
	{
		super.setOnItemSelectedListener(ListenerBridge.selected(this, listener));
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener)
	{
		super.setOnScrollListener(ListenerBridge.scroll(this, listener));
	}
}
