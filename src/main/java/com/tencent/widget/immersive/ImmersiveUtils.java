package com.tencent.widget.immersive;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive (translucent) status bar support: whether the platform has it, the status bar's
 * height, and the window flags that turn it on.
 */
public class ImmersiveUtils
{
	/** Height of the status bar in pixels, once measured by getStatusBarHeight. */
	public static int statusBarHeight;

	/** 1 when the window can draw under a translucent status bar (KitKat on), else 0. */
	public static int isSupporImmersive()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 1 : 0;
	}

	public static boolean isImmersiveSupported()
	{
		return isSupporImmersive() == 1;
	}

	/** Whether the status bar colour can be set (Lollipop on). */
	public static boolean isStatusBarAdjustable()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/** Whether dark status bar icons can be asked for (Marshmallow on). */
	public static boolean isSupportDarkStatusBar()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static int getStatusBarHeight(Context context)
	{
		Resources res = context.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		int h = id > 0 ? res.getDimensionPixelSize(id) : (int) (25 * res.getDisplayMetrics().density + 0.5F);
		statusBarHeight = h;
		return h;
	}

	public static int dpToPx(float dp)
	{
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
	}

	public static int a(float dp)
	{
		return dpToPx(dp);
	}

	public static int getScreenWidth()
	{
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight()
	{
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	/** Lets the window draw under a translucent status bar when the platform supports it. */
	public static void applyImmersiveStyle(Window window, boolean translucent)
	{
		if (window == null || isSupporImmersive() != 1) {
			return;
		}
		if (translucent) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	public static void applyImmersiveWindow(Window window, boolean translucent)
	{
		applyImmersiveStyle(window, translucent);
	}

	public static void adjustStatusBar(Window window, boolean translucent)
	{
		applyImmersiveStyle(window, translucent);
	}

	/** Dark status bar icons on a light bar, where supported. */
	public static void setDarkStatusBar(Window window, boolean dark)
	{
		if (window == null || !isSupportDarkStatusBar()) {
			return;
		}
		View decor = window.getDecorView();
		int flags = decor.getSystemUiVisibility();
		if (dark) {
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		} else {
			flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		decor.setSystemUiVisibility(flags);
	}
}
