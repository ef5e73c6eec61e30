package com.tencent.mobileqq.emoticonview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of an emoticon panel: one page of cells per item of its adapter, with the dots of
 * EmoticonPagerRadioGroup following it.
 */
public class EmoticonViewPager extends ViewPager
{
	public EmoticonViewPager(Context context)
	{
		super(context);
	}

	public EmoticonViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
