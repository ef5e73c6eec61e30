package com.tencent.mobileqq.richstatus;

import android.content.Context;
import android.util.AttributeSet;
import com.tencent.widget.GridView;

/** A grid that lays out all its cells at full height, for use inside a scrolling list row. */
public class NoScrollGridView extends GridView {
	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
