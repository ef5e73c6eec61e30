package com.tencent.mobileqq.activity;

import android.content.Context;
import android.widget.ImageView;

public class PortraitImageview extends ImageView
{
	public PortraitImageview(Context context)
	{
		super(context);
	}

	public static class SimpleOnScaleGestureListener
	{
	}

	public static class SimpleOnGestureListener
	{
	}
}
