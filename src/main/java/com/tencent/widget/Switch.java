package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;

/** An on/off switch with thumb and track: Android's Switch. */
public class Switch extends android.widget.Switch
{
	public Switch(Context context)
	{
		super(context);
	}

	public Switch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Switch(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
