package com.tencent.qqreadinjoy.Feeds.comment;

import android.view.ViewConfiguration;

import com.tencent.qphone.base.util.BaseApplication;

/** Touch thresholds of the drawn texts. */
public class TouchAnalizer {
	/** The square of the distance a finger may move and still tap (the platform's touch slop). */
	public static final int touchSlopSquare;

	static {
		int slop = ViewConfiguration.get(BaseApplication.getContext()).getScaledTouchSlop();
		touchSlopSquare = slop * slop;
	}
}
