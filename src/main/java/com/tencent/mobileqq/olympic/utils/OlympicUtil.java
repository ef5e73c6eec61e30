package com.tencent.mobileqq.olympic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.statistics.ReportController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Helpers of the torch screens: screen sizes, the torch's place, config times, cached pictures, reports. */
public class OlympicUtil
{
	/** Width of the screen the torch pictures are drawn for. */
	private static final float DESIGN_WIDTH = 720f;
	/** Height of the torch picture on that screen, from its top to the top of its base. */
	private static final float TORCH_HEIGHT = 460f;

	public static int getScreenWidth(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * Where the torch stands on a screen of this size: {top, bottom, scale}. The torch is scaled to
	 * the screen's width and stands on the bottom area, which keeps at least 134 dp.
	 */
	public static float[] calcTorchLayout(Context context, int screenWidth, int screenHeight)
	{
		float scale = screenWidth / DESIGN_WIDTH;
		float bottomArea = Math.max(134 * context.getResources().getDisplayMetrics().density, screenHeight * 0.3f);
		float bottom = screenHeight - bottomArea;
		float top = bottom - TORCH_HEIGHT * scale;
		return new float[] { top, bottom, scale };
	}

	/** A config time ("yyyy-MM-dd HH:mm:ss") in ms; 0 when it is missing or unreadable. */
	public static long parseTime(String time)
	{
		if (time == null) {
			return 0L;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time.trim()).getTime();
		} catch (Exception e) {
			return 0L;
		}
	}

	/** The picture of this url in the process's image cache, or null. */
	public static Bitmap getCachedBitmap(String url)
	{
		if (url == null || BaseApplicationImpl.sImageCache == null) {
			return null;
		}
		Object o = BaseApplicationImpl.sImageCache.get(url);
		return o instanceof Bitmap ? (Bitmap) o : null;
	}

	/** The urls of the pictures put in the image cache here. */
	static final Set<String> cachedUrls = Collections.synchronizedSet(new HashSet<String>());

	/** Keeps the picture of this url in the process's image cache. */
	public static void putCachedBitmap(String url, Bitmap bitmap)
	{
		if (url != null && bitmap != null && BaseApplicationImpl.sImageCache != null) {
			BaseApplicationImpl.sImageCache.put(url, bitmap);
			cachedUrls.add(url);
		}
	}

	/** Drops the pictures put in the image cache here. */
	public static void clearCachedBitmaps()
	{
		synchronized (cachedUrls) {
			for (String url : cachedUrls) {
				if (BaseApplicationImpl.sImageCache != null) {
					BaseApplicationImpl.sImageCache.remove(url);
				}
			}
			cachedUrls.clear();
		}
	}

	/** The bitmap scaled by scale (itself when the scale is 1 or it is null). */
	public static Bitmap scaleBitmap(Bitmap bitmap, float scale)
	{
		if (bitmap == null || scale <= 0 || scale == 1f) {
			return bitmap;
		}
		int w = Math.max(1, (int) (bitmap.getWidth() * scale));
		int h = Math.max(1, (int) (bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	public static SharedPreferences getSharedPreferences(Context context, String name)
	{
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void reportClick(AppInterface app, String action, int fromType)
	{
		ReportController.reportClickEvent(app, "CliOper", "", "", action, action, fromType, 0, "", "", "", "");
	}

	/** Whether the two times (ms) fall on one day. */
	public static boolean isSameDay(long time1, long time2)
	{
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(time1);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(time2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}
}
