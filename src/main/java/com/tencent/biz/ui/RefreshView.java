package com.tencent.biz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The frame that holds a page's web view in the article and browser screens. */
public class RefreshView extends RelativeLayout {
	public RefreshView(Context context) {
		super(context);
	}

	public RefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
