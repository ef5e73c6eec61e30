package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Android's GridView reporting to the app's list listener types. */
public class GridView extends android.widget.GridView implements AbsListView
{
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
