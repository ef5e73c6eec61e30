package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Message text that shows a context menu on long press (through the listener its owner sets). */
public class ContextMenuTextView extends android.widget.TextView
{
	public ContextMenuTextView(Context context)
	{
		super(context);
	}

	public ContextMenuTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ContextMenuTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
