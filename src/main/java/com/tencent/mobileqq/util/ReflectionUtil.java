package com.tencent.mobileqq.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Calls into platform APIs that older releases lacked. All of them exist on the platforms this
 * build runs on, so they are called directly; the context argument is kept for the callers.
 */
public class ReflectionUtil
{
	/** The rotation in degrees (0, 90, 180 or 270) that the EXIF orientation of the picture at path asks for. */
	public static int getExifOrientation(String path)
	{
		return com.tencent.mobileqq.utils.ImageUtil.getExifRotation(path);
	}

	public static int getPointerCount(Context context, MotionEvent ev)
	{
		return ev.getPointerCount();
	}

	public static int getPointerId(Context context, MotionEvent ev, int index)
	{
		return ev.getPointerId(index);
	}

	/** X of the pointer with this id (not index). */
	public static float getX(Context context, MotionEvent ev, int pointerId)
	{
		int i = ev.findPointerIndex(pointerId);
		return ev.getX(i < 0 ? 0 : i);
	}

	public static float getY(Context context, MotionEvent ev, int pointerId)
	{
		int i = ev.findPointerIndex(pointerId);
		return ev.getY(i < 0 ? 0 : i);
	}

	public static void setDatabaseEnabled(Context context, WebView webView, boolean enabled)
	{
		webView.getSettings().setDatabaseEnabled(enabled);
	}

	/** Web databases live where the WebView puts them; the path is no longer settable. */
	public static void setDatabasePath(Context context, WebView webView, String path)
	{
		WebSettings settings = webView.getSettings();
		settings.setDatabaseEnabled(true);
	}

	public static void setDomStorageEnabled(Context context, WebView webView, boolean enabled)
	{
		webView.getSettings().setDomStorageEnabled(enabled);
	}

	/** Hands the chosen file (or null when cancelled) to a web page's file chooser callback. */
	@SuppressWarnings("unchecked")
	public static void onReceiveValue(Context context, Object callback, Object value)
	{
		if (callback instanceof ValueCallback) {
			((ValueCallback<Object>) callback).onReceiveValue(value);
		}
	}

	/** Memory per app in megabytes. */
	public static int getMemoryClass(Context context)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		return am == null ? 16 : am.getMemoryClass();
	}

	public static void setLayerType(View view, int layerType, Paint paint)
	{
		view.setLayerType(layerType, paint);
	}
}
