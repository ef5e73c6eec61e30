package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture that can be zoomed and moved (photo preview): the bitmap is fitted to the view, then
 * scaled about a point and panned; when smaller than the view it stays centred.
 */
public class ImageViewTouche extends ImageView
{
	/** The shown bitmap and how far it is turned. */
	public static class RotateBitmap
	{
		public Bitmap bitmap;
		public int rotation;
	}

	private static final float MAX_ZOOM = 4.0F;
	private static final float ZOOM_STEP = 1.25F;
	private final Matrix base = new Matrix();
	private final Matrix supp = new Matrix();
	private final Matrix display = new Matrix();
	private final float[] values = new float[9];
	private final RotateBitmap rotateBitmap = new RotateBitmap();
	private float minZoom = 1.0F;
	private boolean shadow;
	private final Paint shadowPaint = new Paint();

	public ImageViewTouche(Context context)
	{
		this(context, null);
	}

	public ImageViewTouche(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		shadowPaint.setColor(0x40000000);
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		rotateBitmap.bitmap = bm;
		rotateBitmap.rotation = 0;
		super.setImageBitmap(bm);
		supp.reset();
		fitBase();
	}

	/**
	 * Shows the bitmap turned by its rotation and fits it to the view again; resetSupp also drops the
	 * zoom and pan made so far.
	 */
	public void setImageRotateBitmapResetBase(RotateBitmap bitmap, boolean resetSupp)
	{
		if (bitmap != rotateBitmap) {
			rotateBitmap.bitmap = bitmap.bitmap;
			rotateBitmap.rotation = bitmap.rotation;
		}
		super.setImageBitmap(rotateBitmap.bitmap);
		if (resetSupp) {
			supp.reset();
		}
		fitBase();
	}

	public RotateBitmap getRotateBitmap()
	{
		return rotateBitmap;
	}

	public int getImageWidth()
	{
		return rotateBitmap.bitmap == null ? 0 : rotateBitmap.bitmap.getWidth();
	}

	public int getImageHeight()
	{
		return rotateBitmap.bitmap == null ? 0 : rotateBitmap.bitmap.getHeight();
	}

	/** Forgets the picture. */
	public void clear()
	{
		rotateBitmap.bitmap = null;
		super.setImageBitmap(null);
		supp.reset();
	}

	public void setShadow(boolean shadow)
	{
		this.shadow = shadow;
		invalidate();
	}

	public void SetMinZoom(float zoom)
	{
		this.minZoom = zoom;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			fitBase();
		}
	}

	private void fitBase()
	{
		base.reset();
		int vw = getWidth();
		int vh = getHeight();
		int w = getImageWidth();
		int h = getImageHeight();
		if (vw > 0 && vh > 0 && w > 0 && h > 0) {
			// a quarter turn swaps the sides that are fitted
			boolean turned = rotateBitmap.rotation % 180 != 0;
			float s = turned ? Math.min(vw / (float) h, vh / (float) w) : Math.min(vw / (float) w, vh / (float) h);
			base.postTranslate(-w / 2F, -h / 2F);
			base.postRotate(rotateBitmap.rotation);
			base.postScale(s, s);
			base.postTranslate(vw / 2F, vh / 2F);
		}
		apply();
	}

	private Matrix displayMatrix()
	{
		display.set(base);
		display.postConcat(supp);
		return display;
	}

	private void apply()
	{
		setImageMatrix(displayMatrix());
	}

	/** Zoom relative to the fitted size. */
	public float getScale()
	{
		supp.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Where the picture lies in the view now. */
	public RectF getDisplayRect()
	{
		RectF r = new RectF(0, 0, getImageWidth(), getImageHeight());
		displayMatrix().mapRect(r);
		return r;
	}

	public void zoomToPoint(float scale, float x, float y)
	{
		scale = Math.max(minZoom, Math.min(MAX_ZOOM, scale));
		float delta = scale / getScale();
		supp.postScale(delta, delta, x, y);
		center();
		apply();
	}

	public void zoomTo(float scale)
	{
		zoomToPoint(scale, getWidth() / 2F, getHeight() / 2F);
	}

	public void zoomBy(float factor)
	{
		zoomTo(getScale() * factor);
	}

	public void zoomIn()
	{
		zoomBy(ZOOM_STEP);
	}

	public void zoomOut()
	{
		zoomBy(1 / ZOOM_STEP);
	}

	/** Moves the picture by dx, dy, keeping it over the view where it is bigger than the view. */
	public void panBy(float dx, float dy)
	{
		supp.postTranslate(dx, dy);
		center();
		apply();
	}

	public void postTranslateCenter(float dx, float dy)
	{
		panBy(dx, dy);
	}

	/** Centres a side smaller than the view and closes gaps at the edges of a bigger one. */
	private void center()
	{
		RectF r = getDisplayRect();
		float dx = 0;
		float dy = 0;
		int vw = getWidth();
		int vh = getHeight();
		if (r.width() <= vw) {
			dx = (vw - r.width()) / 2 - r.left;
		} else if (r.left > 0) {
			dx = -r.left;
		} else if (r.right < vw) {
			dx = vw - r.right;
		}
		if (r.height() <= vh) {
			dy = (vh - r.height()) / 2 - r.top;
		} else if (r.top > 0) {
			dy = -r.top;
		} else if (r.bottom < vh) {
			dy = vh - r.bottom;
		}
		supp.postTranslate(dx, dy);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (shadow && rotateBitmap.bitmap != null) {
			RectF r = getDisplayRect();
			r.offset(4, 4);
			canvas.drawRect(r, shadowPaint);
		}
		super.onDraw(canvas);
	}
}
