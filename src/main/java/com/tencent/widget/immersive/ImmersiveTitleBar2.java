package com.tencent.widget.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The strip behind the status bar of an immersive screen: as tall as the status bar. */
public class ImmersiveTitleBar2 extends View {
	public ImmersiveTitleBar2(Context context) {
		super(context);
	}

	public ImmersiveTitleBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), ImmersiveUtils.getStatusBarHeight(getContext()));
	}
}
