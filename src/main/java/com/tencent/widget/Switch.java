package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.SwitchNoOpClickListener;

/** An on/off switch with thumb and track: Android's Switch. Its own click listener does nothing (a tap toggles it). */
public class Switch extends android.widget.Switch
{
	public Switch(Context context)
	{
		super(context);
		setOnClickListener(new SwitchNoOpClickListener(this));
	}

	public Switch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnClickListener(new SwitchNoOpClickListener(this));
	}

	public Switch(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setOnClickListener(new SwitchNoOpClickListener(this));
	}
}
