package com.tencent.mobileqq.apollo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.qphone.base.util.QLog;

/**
 * Drawing helpers of the red packet screens. A resource that can't be loaded (a missing or too
 * large image) leaves the view as it was instead of failing the screen.
 */
public class ApolloUtil
{
	private static final String TAG = "ApolloUtil";

	/** The drawable with the given id, or null when it can't be loaded. */
	public static Drawable getDrawable(Context context, int resId)
	{
		if (context == null || resId == 0) {
			return null;
		}
		try {
			return context.getResources().getDrawable(resId);
		} catch (Throwable t) {
			QLog.e(TAG, 1, "getDrawable failed id=" + resId, t);
			return null;
		}
	}

	/** Same as getDrawable; the callers keep the result for repeated use. */
	public static Drawable loadDrawable(Context context, int resId)
	{
		return getDrawable(context, resId);
	}

	/** Sets the drawable as the view's background. */
	public static void setViewBackground(View view, int resId)
	{
		if (view == null) {
			return;
		}
		Drawable d = getDrawable(view.getContext(), resId);
		if (d != null) {
			view.setBackgroundDrawable(d);
		}
	}

	/** Same as setViewBackground. */
	public static void setDrawable(View view, int resId)
	{
		setViewBackground(view, resId);
	}

	/** An ImageView shows the drawable as its image; any other view takes it as background. */
	public static void setViewResource(View view, int resId)
	{
		if (view instanceof ImageView) {
			Drawable d = getDrawable(view.getContext(), resId);
			if (d != null) {
				((ImageView) view).setImageDrawable(d);
			}
		} else {
			setViewBackground(view, resId);
		}
	}

	/**
	 * True on screens longer than 16:9. The red packet artwork is laid out on a 750 x 1334 design,
	 * so on longer screens the height used for it is shortened.
	 */
	public static boolean needAdjustScreenHeight()
	{
		float w = DeviceInfoUtil.getDisplayWidth();
		float h = DeviceInfoUtil.getScreenHeight();
		float shortSide = Math.min(w, h);
		return shortSide > 0 && Math.max(w, h) / shortSide > 16f / 9f + 0.01f;
	}
}
