package com.tencent.mobileqq.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The crop frame laid over a PortraitImageview when an avatar is chosen: it dims everything
 * outside a centred width × height region, outlines the region, and cuts out what the image view
 * shows inside it.
 */
public class RegionView extends View {
	final PortraitImageview imageView;
	final Rect clipRect = new Rect();
	final Paint paint = new Paint();
	public int width;
	public int height;

	public RegionView(Context context, PortraitImageview imageView, int width, int height) {
		super(context);
		this.imageView = imageView;
		this.width = width;
		this.height = height;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		clipRect.left = (getWidth() - width) / 2;
		clipRect.right = (getWidth() + width) / 2;
		clipRect.top = (getHeight() - height) / 2;
		clipRect.bottom = (getHeight() + height) / 2;
		// The eight bands around the region are dimmed; the region itself stays clear.
		Rect[] dim = new Rect[] {new Rect(0, 0, clipRect.left, clipRect.top),
				new Rect(clipRect.left, 0, clipRect.right, clipRect.top),
				new Rect(clipRect.right, 0, getWidth(), clipRect.top),
				new Rect(0, clipRect.top, clipRect.left, clipRect.bottom),
				new Rect(clipRect.right, clipRect.top, getWidth(), clipRect.bottom),
				new Rect(0, clipRect.bottom, clipRect.left, getHeight()),
				new Rect(clipRect.left, clipRect.bottom, clipRect.right, getHeight()),
				new Rect(clipRect.right, clipRect.bottom, getWidth(), getHeight())};
		paint.setColor(0x66000000);
		paint.setStyle(Paint.Style.FILL);
		for (Rect r : dim) {
			canvas.drawRect(r, paint);
		}
		Rect frame = new Rect(clipRect.left - 2, clipRect.top - 2, clipRect.right + 2, clipRect.bottom + 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
		paint.setColor(0x4D000000);
		canvas.drawRect(frame, paint);
		paint.setStrokeWidth(3);
		paint.setColor(0xFFFFFFFF);
		canvas.drawRect(frame, paint);
	}

	/**
	 * What the image view shows inside the region, as a width × height bitmap; null when the
	 * region is empty or memory runs out.
	 */
	public Bitmap getRegionBitmap() {
		if (width <= 0 || height <= 0) return null;
		try {
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.translate(-(getWidth() - width) / 2, -(getHeight() - height) / 2);
			imageView.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
