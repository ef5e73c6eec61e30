package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A photo cell of the album grid; the selected state is drawn by its state list background. */
public class PhotoViewSelectedImageView extends android.widget.ImageView
{
	public PhotoViewSelectedImageView(Context context)
	{
		super(context);
	}

	public PhotoViewSelectedImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PhotoViewSelectedImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
