/*
 * Adds nothing to android.widget.EditText: each of its three constructors passes its arguments
 * straight to the matching superclass constructor, so inflation works as usual.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The chat input box: an EditText. */
public class XEditTextEx extends android.widget.EditText
{
	public XEditTextEx(Context context)
	{
		super(context);
	}

	public XEditTextEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public XEditTextEx(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
