package com.tencent.mobileqq.activity.qwallet.widget;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Tints the status bar of a screen with the given colour and gives the anchor view (the screen's
 * top view) the same background, so the bar and the top of the screen read as one.
 */
public class ImmersionBar
{
	public ImmersionBar(Activity activity, int color, View anchorView)
	{
		if (activity == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setStatusBarColor(color);
		}
		if (anchorView != null && anchorView.getBackground() == null) {
			anchorView.setBackgroundColor(color);
		}
	}
}
