/*
 * Grid view whose only change is to measure with an AT_MOST height spec, ignoring the height spec
 * from its parent.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class USGridview extends GridView
{
	public USGridview(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	/** 让GridView按全部内容高度测量，以便嵌入可滚动的父控件 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Shifting MAX_VALUE right by two keeps the size within MeasureSpec's size bits, since the
		// top two bits hold the mode.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
