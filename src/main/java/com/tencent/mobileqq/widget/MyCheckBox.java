package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The settings check box: a CheckBox. */
public class MyCheckBox extends android.widget.CheckBox
{
	public MyCheckBox(Context context)
	{
		super(context);
	}

	public MyCheckBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyCheckBox(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/** Shows the box checked (EditMemberActivity's current member); animate is not used. */
	public void check(boolean animate)
	{
		setChecked(true);
	}

	public void uncheck(boolean animate)
	{
		setChecked(false);
	}
}
