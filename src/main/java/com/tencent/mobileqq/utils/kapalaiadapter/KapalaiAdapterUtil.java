package com.tencent.mobileqq.utils.kapalaiadapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Device-specific workarounds of the app (see MobileIssueSettings); one instance. */
public class KapalaiAdapterUtil
{
	private static final KapalaiAdapterUtil INSTANCE = new KapalaiAdapterUtil();

	public static KapalaiAdapterUtil getInstance()
	{
		return INSTANCE;
	}

	/** The icon drawn filtered into a size x size square, as launchers show shortcut icons. */
	public Bitmap scaleIcon(Bitmap icon, int size)
	{
		Bitmap scaled = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaled);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()), new Rect(0, 0, size, size), paint);
		return scaled;
	}
}
