package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The message list of the secret chat screen: an XListView. */
public class FloatActionListView extends com.tencent.widget.XListView
{
	public FloatActionListView(Context context)
	{
		super(context);
	}

	public FloatActionListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FloatActionListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
