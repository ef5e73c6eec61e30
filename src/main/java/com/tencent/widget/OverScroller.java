package com.tencent.widget;

import android.content.Context;
import android.view.animation.Interpolator;

/** Android's OverScroller under the name the app's scrolling views use. */
public class OverScroller extends android.widget.OverScroller
{
	public OverScroller(Context context)
	{
		super(context);
	}

	public OverScroller(Context context, Interpolator interpolator)
	{
		super(context, interpolator);
	}
}
