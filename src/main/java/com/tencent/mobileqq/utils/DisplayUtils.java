package com.tencent.mobileqq.utils;

import android.content.Context;
import android.util.TypedValue;

/** dp to pixels (unrounded) with the context's display metrics. */
public class DisplayUtils
{
	public static float dpToPx(Context context, float dp)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static float convertDpToPixel(Context context, float dp)
	{
		return dpToPx(context, dp);
	}

	public static float dp2px(Context context, float dp)
	{
		return dpToPx(context, dp);
	}

	/** Launcher icon size of the device, in pixels. */
	public static int getIconSize(Context context)
	{
		android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		return am != null ? am.getLauncherLargeIconSize() : (int) dpToPx(context, 48);
	}
}
