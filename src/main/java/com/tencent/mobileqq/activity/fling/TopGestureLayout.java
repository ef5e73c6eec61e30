package com.tencent.mobileqq.activity.fling;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TopGestureLayout extends FrameLayout
{
	public TopGestureLayout(Context context)
	{
		super(context);
	}

	public TopGestureLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TopGestureLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
