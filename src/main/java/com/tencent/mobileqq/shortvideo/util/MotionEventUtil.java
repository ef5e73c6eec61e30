package com.tencent.mobileqq.shortvideo.util;

import android.view.MotionEvent;

public class MotionEventUtil {
	public static int getActionMasked(MotionEvent event) {
		return event.getAction() & MotionEvent.ACTION_MASK;
	}
}
