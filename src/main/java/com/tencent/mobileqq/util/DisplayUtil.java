/*
 * Converts dp and sp to pixels, and pixels back to dp, with the context's display metrics; the dp
 * aliases forward to dip2px.
 */
package com.tencent.mobileqq.util;

import android.content.Context;

/** dp/sp to pixels with the context's display density, rounded to the nearest pixel. */
public class DisplayUtil
{
	public static int dip2px(Context context, float dp)
	{
		// For example, 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static int dpToPx(Context context, float dp)
	{
		return dip2px(context, dp);
	}

	public static int dp2px(Context context, float dp)
	{
		return dip2px(context, dp);
	}

	public static int a(Context context, float dp)
	{
		return dip2px(context, dp);
	}

	public static float pxToDp(Context context, float px)
	{
		return px / context.getResources().getDisplayMetrics().density;
	}

	public static int sp2px(Context context, float sp)
	{
		// scaledDensity also carries the user's font size setting.
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
	}
}
