/*
 * Divider view. It reads the lineAlpha styleable (default 1), falls back to a line drawable only
 * when the layout gave no background, and applies alpha only when it is below 1. onDraw adds
 * nothing beyond View's drawing.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.fenvotec.R;
import com.tencent.mobileqq.utils.ViewUtils;

/**
 * 类说明：直播用的分割线View
 */
public class CommonLine extends View {
	
	public CommonLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonLine);
		float alpha =a.getFloat(R.styleable.CommonLine_lineAlpha, 1);
		if(getBackground() == null){
			setBackgroundResource(R.drawable.skin_drawable_top_line);
		}
		
		// An alpha of 1 or more leaves the view's alpha untouched.
		if(alpha < 1){
			ViewUtils.setAlpha(this, alpha);
		}
		
		
		// The TypedArray is recycled only after every attribute has been read.
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
