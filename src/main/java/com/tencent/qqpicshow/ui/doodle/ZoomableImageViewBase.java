package com.tencent.qqpicshow.ui.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that places its picture by a matrix, as its display type says: FIT_TO_SCREEN
 * shows the whole picture as large as the view allows, centred; NONE shows it at its own size at
 * the top left. The picture is held as a drawable that gives its bitmap back (IBitmapDrawable).
 */
public class ZoomableImageViewBase extends ImageView implements IDisposable {
	public enum DisplayType {
		NONE, FIT_TO_SCREEN
	}

	/** The bitmap drawable of a picture set with setImageBitmap. */
	public static class FastBitmapDrawable extends BitmapDrawable implements IBitmapDrawable {
		public FastBitmapDrawable(Context context, Bitmap bitmap) {
			super(context.getResources(), bitmap);
		}
	}

	private DisplayType displayType = DisplayType.FIT_TO_SCREEN;

	public ZoomableImageViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setDisplayType(DisplayType type) {
		if (type != displayType) {
			displayType = type;
			updateMatrix();
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setImageDrawable(bitmap == null ? null : new FastBitmapDrawable(getContext(), bitmap));
		updateMatrix();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			updateMatrix();
		}
	}

	private void updateMatrix() {
		Drawable d = getDrawable();
		Matrix matrix = new Matrix();
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (d != null && displayType == DisplayType.FIT_TO_SCREEN && w > 0 && h > 0
				&& d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			float scale = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
			matrix.setScale(scale, scale);
			matrix.postTranslate((w - d.getIntrinsicWidth() * scale) / 2f, (h - d.getIntrinsicHeight() * scale) / 2f);
		}
		setImageMatrix(matrix);
	}

	@Override
	public void dispose() {
		setImageDrawable(null);
	}
}
