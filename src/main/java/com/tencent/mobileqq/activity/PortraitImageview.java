package com.tencent.mobileqq.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.PortraitBitmapTask;
import unnamed.PortraitGestureListener;
import unnamed.PortraitInvalidateTask;
import unnamed.PortraitPanAnimator;
import unnamed.PortraitScaleListener;
import unnamed.PortraitZoomAnimator;

/**
 * The picture a portrait is cut from: it can be pinched and double-tapped to zoom and dragged or
 * flung to pan. Scales are those of the picture on screen (1 = one picture pixel per screen
 * pixel); the minimum fits the whole picture in the view, the maximum is three times that. After
 * each move the picture is kept centred where it is smaller than the view and without gaps at the
 * edges where it is larger.
 */
public class PortraitImageview extends ImageView
{
	/** Told when the picture is tapped once. */
	public interface OnTapListener
	{
		void onTap();
	}

	/** The gesture callbacks the view hands its gesture detector. */
	public static class SimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener
	{
	}

	/** The pinch callbacks the view hands its scale detector. */
	public static class SimpleOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
	{
	}

	private static final float MAX_ZOOM = 3.0F;

	public OnTapListener tapListener;
	public ScaleGestureDetector scaleDetector;
	/** The pan a fling started, while it runs; a drag stops it. */
	public Runnable panRunnable;
	private final GestureDetector gestureDetector;
	/** Fits the picture in the view. */
	private final Matrix baseMatrix = new Matrix();
	/** The user's zoom and pan on top of the fit. */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];
	private float minScale = 1.0F;
	/** Sets the picture given before the first layout (PortraitBitmapTask). */
	private Runnable onLayoutRunnable;

	public PortraitImageview(Context context)
	{
		super(context);
		setScaleType(ImageView.ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new PortraitScaleListener(this));
		gestureDetector = new GestureDetector(context, new PortraitGestureListener(this, new PortraitInvalidateTask(this)));
	}

	public void setOnTapListener(OnTapListener listener)
	{
		tapListener = listener;
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		// a picture given before the view has its size is set once it is laid out
		if (getWidth() <= 0) {
			onLayoutRunnable = new PortraitBitmapTask(this, bm);
			return;
		}
		super.setImageBitmap(bm);
		suppMatrix.reset();
		fitPicture();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		Runnable pending = onLayoutRunnable;
		if (pending != null) {
			onLayoutRunnable = null;
			pending.run();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		fitPicture();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	private void fitPicture()
	{
		Drawable d = getDrawable();
		int vw = getWidth();
		int vh = getHeight();
		baseMatrix.reset();
		if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			minScale = 1.0F;
			applyMatrix();
			return;
		}
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		float fit = Math.min(vw / dw, vh / dh);
		baseMatrix.postScale(fit, fit);
		baseMatrix.postTranslate((vw - dw * fit) / 2.0F, (vh - dh * fit) / 2.0F);
		minScale = fit;
		applyMatrix();
	}

	private void applyMatrix()
	{
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		setImageMatrix(displayMatrix);
	}

	/** The scale the picture is shown at. */
	public float getScale()
	{
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		displayMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	public float getMinScale()
	{
		return minScale;
	}

	public float getMaxScale()
	{
		return minScale * MAX_ZOOM;
	}

	public void panBy(float dx, float dy)
	{
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	/** Shows the picture at scale, keeping the point (x, y) of the view where it is. */
	public void zoomAt(float scale, float x, float y)
	{
		float current = getScale();
		if (current <= 0 || scale <= 0) {
			return;
		}
		float factor = scale / current;
		suppMatrix.postScale(factor, factor, x, y);
		applyMatrix();
		center(true, true, false);
	}

	/** Zooms about the middle of the view. */
	public void zoomTo(float scale)
	{
		zoomAt(scale, getWidth() / 2.0F, getHeight() / 2.0F);
	}

	/** Zooms to scale about (x, y) over duration ms, one step a frame. */
	public void animateZoomAt(float scale, float x, float y, float duration)
	{
		float start = getScale();
		float delta = duration > 0 ? (scale - start) / duration : 0;
		post(new PortraitZoomAnimator(this, duration, System.currentTimeMillis(), start, delta, x, y));
	}

	/** Pans by (dx, dy) over duration ms, slowing towards the end. */
	public void animatePanBy(float dx, float dy, float duration)
	{
		removeCallbacks(panRunnable);
		panRunnable = new PortraitPanAnimator(this, duration, System.currentTimeMillis(), dx, dy);
		post(panRunnable);
	}

	/**
	 * Eases out (cubic): the distance covered of change after elapsed of duration ms, from begin.
	 * The end of the move is begin + change.
	 */
	public float interpolate(float elapsed, int begin, float change, float duration)
	{
		if (duration <= 0) {
			return begin + change;
		}
		float t = elapsed / duration - 1.0F;
		return change * (t * t * t + 1.0F) + begin;
	}

	/**
	 * Moves the picture back into place along the chosen axes: centred where it is smaller than
	 * the view, flush with the view's edges where it is larger. With animate the move is eased
	 * over 200 ms.
	 */
	public void center(boolean horizontal, boolean vertical, boolean animate)
	{
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		displayMatrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (horizontal) {
			int vw = getWidth();
			if (rect.width() < vw) {
				dx = (vw - rect.width()) / 2.0F - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < vw) {
				dx = vw - rect.right;
			}
		}
		if (vertical) {
			int vh = getHeight();
			if (rect.height() < vh) {
				dy = (vh - rect.height()) / 2.0F - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < vh) {
				dy = vh - rect.bottom;
			}
		}
		if (dx == 0 && dy == 0) {
			return;
		}
		if (animate) {
			animatePanBy(dx, dy, 200.0F);
		} else {
			panBy(dx, dy);
		}
	}
}
