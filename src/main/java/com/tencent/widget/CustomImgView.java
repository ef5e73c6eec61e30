/*
 * An ImageView for feed items that adds no drawing behaviour; its constructors pass straight to
 * ImageView.
 */
package com.tencent.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view of a feed item. */
public class CustomImgView extends ImageView
{
	public CustomImgView(Context context)
	{
		super(context);
	}

	public CustomImgView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomImgView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Same drawable as getDrawable, so null when no image is set.
	 */
	public Drawable getImageDrawable()
	{
		return getDrawable();
	}
}
