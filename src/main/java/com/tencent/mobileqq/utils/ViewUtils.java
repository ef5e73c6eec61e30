package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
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

	/**
	 * Writes into pos the position of child's top-left corner inside parent, or inside the window
	 * when parent is null.
	 */
	public static void getChildPos(View child, View parent, int[] pos)
	{
		int[] a = new int[2];
		child.getLocationInWindow(a);
		if (parent != null) {
			int[] b = new int[2];
			parent.getLocationInWindow(b);
			a[0] -= b[0];
			a[1] -= b[1];
		}
		pos[0] = a[0];
		pos[1] = a[1];
	}

	/** Font size in pixels for a size in sp, by the system's scaled density. */
	public static float getSpValue(float sp)
	{
		return sp * Resources.getSystem().getDisplayMetrics().scaledDensity;
	}

	public static int spToPx(float sp)
	{
		return (int) (getSpValue(sp) + 0.5F);
	}

	/** Typeface that text drawn by hand uses: the device's default one. */
	public static Typeface getDeviceTypeface()
	{
		return Typeface.DEFAULT;
	}

	public static void setAlpha(View view, float alpha)
	{
		view.setAlpha(alpha);
	}

	public static void setPivotX(View view, float pivotX)
	{
		view.setPivotX(pivotX);
	}

	public static void setPivotY(View view, float pivotY)
	{
		view.setPivotY(pivotY);
	}

	public static void setScaleX(View view, float scaleX)
	{
		view.setScaleX(scaleX);
	}

	public static void setScaleY(View view, float scaleY)
	{
		view.setScaleY(scaleY);
	}

	public static void setTranslationX(View view, float translationX)
	{
		view.setTranslationX(translationX);
	}

	public static void setTranslationY(View view, float translationY)
	{
		view.setTranslationY(translationY);
	}
}
