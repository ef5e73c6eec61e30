package com.tencent.qqreadinjoy.common;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/** Calls that differ by platform version. */
public class ApiCompatibilityUtils {
	/** Sets the view's background (setBackground from API 16, setBackgroundDrawable before). */
	@SuppressWarnings("deprecation")
	public static void setBackground(View view, Drawable background) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(background);
		} else {
			view.setBackgroundDrawable(background);
		}
	}
}
