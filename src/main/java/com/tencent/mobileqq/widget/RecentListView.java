package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list of ContactActivity's recent conversations (a plain list, with the push banners as its header). */
public class RecentListView extends ListView
{
	public RecentListView(Context context)
	{
		super(context);
	}

	public RecentListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
