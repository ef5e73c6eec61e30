package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The busy sign beside a screen's status text while it loads: three grey dots, one of them blue in
 * turn, moving on every 800 ms for as long as the drawable is shown.
 */
public class CustomDrawable1 extends Drawable implements Runnable {
	private static final int FRAME_MS = 800;
	private static final int GAP = 5;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int dotRadius;
	private int frame;

	public CustomDrawable1(Context context) {
		dotRadius = (int) (4 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void draw(Canvas canvas) {
		float x = getBounds().left + dotRadius;
		float y = getBounds().top + dotRadius;
		for (int i = 0; i < 3; i++) {
			paint.setColor(i == frame ? 0xff50aceb : 0xff666666);
			canvas.drawCircle(x, y, dotRadius, paint);
			x += dotRadius * 2 + GAP;
		}
		unscheduleSelf(this);
		scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
	}

	@Override
	public void run() {
		frame = (frame + 1) % 3;
		invalidateSelf();
	}

	@Override
	public int getIntrinsicWidth() {
		return dotRadius * 2 * 3 + GAP * 2;
	}

	@Override
	public int getIntrinsicHeight() {
		return dotRadius * 2;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
