/*
 * Adds nothing to android.widget.ScrollView: each of its three constructors passes its arguments
 * straight to the matching superclass constructor, so inflation works as usual.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The app's scroll view: Android's ScrollView. */
public class ScrollView extends android.widget.ScrollView
{
	public ScrollView(Context context)
	{
		super(context);
	}

	public ScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
