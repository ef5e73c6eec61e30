package com.tencent.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** Shows one given view as the list's only row (a page of content that should scroll like a list). */
public class XSimpleListAdapter extends BaseAdapter
{
	private final View view;

	public XSimpleListAdapter(View view)
	{
		this.view = view;
	}

	@Override
	public int getCount()
	{
		return view == null ? 0 : 1;
	}

	@Override
	public Object getItem(int position)
	{
		return view;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return view;
	}
}
