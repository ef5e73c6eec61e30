package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A SlideDetectListView whose rows come in several layouts (a signature bubble, the "more" row);
 * the adapter tells them apart by view type, the list itself slides each row the same way.
 */
public class MutilayoutSlideDetectListView extends SlideDetectListView {
	public MutilayoutSlideDetectListView(Context context) {
		super(context);
	}

	public MutilayoutSlideDetectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
