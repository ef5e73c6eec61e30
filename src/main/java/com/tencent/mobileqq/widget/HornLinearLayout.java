package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The strip above the people-nearby list that holds the horn pager. */
public class HornLinearLayout extends LinearLayout
{
	public HornLinearLayout(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
	}

	public HornLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
