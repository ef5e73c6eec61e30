package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The list of a message box's conversations (SpaceGateActivity): a list whose rows report slides. */
public class SlipLimitedListView extends SlideDetectListView
{
	public SlipLimitedListView(Context context)
	{
		super(context);
	}

	public SlipLimitedListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SlipLimitedListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
