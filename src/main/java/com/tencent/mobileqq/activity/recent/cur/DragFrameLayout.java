package com.tencent.mobileqq.activity.recent.cur;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer that can wrap a window's content (so unread counts can be dragged over it); screens
 * look through it for their gesture layout, which is then its first child.
 */
public class DragFrameLayout extends FrameLayout
{
	public DragFrameLayout(Context context)
	{
		super(context);
	}

	public DragFrameLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
