package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;

/** Screen size and dp conversion from the system display metrics, and view geometry. */
public class ViewUtils
{
	public static float getDensity()
	{
		return Resources.getSystem().getDisplayMetrics().density;
	}

	public static int dpToPx(float dp)
	{
		return (int) (dp * getDensity() + 0.5F);
	}

	public static int getScreenWidth()
	{
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight()
	{
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	public static int getStatusBarHeight(Context context)
	{
		Resources res = context.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	/** Position of view's top-left corner inside ancestor. */
	public static Point getRelativePosition(View view, View ancestor)
	{
		int[] a = new int[2];
		int[] b = new int[2];
		view.getLocationInWindow(a);
		ancestor.getLocationInWindow(b);
		return new Point(a[0] - b[0], a[1] - b[1]);
	}
}
