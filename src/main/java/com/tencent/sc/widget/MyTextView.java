package com.tencent.sc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line title link of the recommendation tab, cut with an ellipsis when it is too long. */
public class MyTextView extends TextView
{
	public MyTextView(Context context)
	{
		super(context);
		setSingleLine(true);
		setEllipsize(android.text.TextUtils.TruncateAt.END);
	}

	public MyTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
