package com.tencent.biz.pubaccount.readinjoy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.mobileqq.troop.widget.RedDotRadioButton;

/** The left tab of the read-in-joy title bar's tab pair. */
public class LeftRedDotRadioButton extends RedDotRadioButton
{
	public LeftRedDotRadioButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
