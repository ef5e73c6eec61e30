package com.tencent.widget;

import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * The adapter a list uses when it has header or footer views: the caller's adapter
 * (getWrappedAdapter) with the fixed views around it. The app's lists make this type, so callers
 * can cast getAdapter() to it.
 */
public class HeaderViewListAdapter extends android.widget.HeaderViewListAdapter
{
	public HeaderViewListAdapter(ArrayList<android.widget.ListView.FixedViewInfo> headers,
			ArrayList<android.widget.ListView.FixedViewInfo> footers, ListAdapter adapter)
	{
		super(headers, footers, adapter);
	}
}
