package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.service.lbs.LbsPortraitUtil;
import com.tencent.mobileqq.utils.HexUtil;

import java.io.File;

/**
 * One page of an album pager: the photo with a hex file key, read from the album cache in the
 * size the screen shows (or its thumbnail, or a default picture while neither is there). The
 * bitmap is read only while the page is told to keep it; the photo can be zoomed and, when bigger
 * than the page, moved with one finger.
 */
public class AlbumImageProxy extends ImageView
{
	private static final float MAX_ZOOM = 3.0F;

	private final QQAppInterface app;
	private final String fileKey;
	private final int defaultResId;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];
	private float minZoom = 1.0F;
	private Bitmap bitmap;
	/** The bitmap shown is the photo in the big size, not a stand-in. */
	private boolean bigLoaded;
	private float lastX;
	private float lastY;

	public AlbumImageProxy(QQAppInterface app, Context context, String fileKey, int defaultResId, boolean cacheNow)
	{
		super(context);
		this.app = app;
		this.fileKey = fileKey;
		this.defaultResId = defaultResId;
		setScaleType(ScaleType.MATRIX);
		if (cacheNow) {
			setCacheImageBmp(true);
		} else {
			showDefault();
		}
	}

	public String getFileKey()
	{
		return fileKey;
	}

	public void SetMinZoom(float zoom)
	{
		this.minZoom = zoom;
	}

	/**
	 * Keeps the photo's bitmap (true), reading it again if only a stand-in was shown, or lets it go
	 * and shows the default picture (false).
	 */
	public void setCacheImageBmp(boolean cache)
	{
		if (!cache) {
			bitmap = null;
			bigLoaded = false;
			showDefault();
			return;
		}
		if (bigLoaded && bitmap != null) {
			return;
		}
		String key = HexUtil.hexString2String(fileKey);
		Bitmap big = decode(CardHandler.getPortrailPath(key, CardHandler.getAlbumBigImgScale(getContext())));
		if (big != null) {
			setBitmap(big);
			bigLoaded = true;
			return;
		}
		Bitmap thumb = decode(CardHandler.getPortrailPath(key, LbsPortraitUtil.IMG_SCALE_120));
		if (thumb != null) {
			setBitmap(thumb);
		} else if (bitmap == null) {
			showDefault();
		}
	}

	private void showDefault()
	{
		suppMatrix.reset();
		super.setImageResource(defaultResId);
		fitBase();
	}

	private void setBitmap(Bitmap bm)
	{
		bitmap = bm;
		suppMatrix.reset();
		super.setImageBitmap(bm);
		fitBase();
	}

	/** Reads a file sampled down to about the screen's size; null when missing, empty or unreadable. */
	private Bitmap decode(String path)
	{
		File file = new File(path);
		if (!file.exists() || file.length() == 0L) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int max = Math.max(dm.widthPixels, dm.heightPixels);
		int sample = 1;
		while (max > 0 && Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= max) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			fitBase();
		}
	}

	/** Fits the picture into the page, centred. */
	private void fitBase()
	{
		baseMatrix.reset();
		Drawable d = getDrawable();
		int vw = getWidth();
		int vh = getHeight();
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			int w = d.getIntrinsicWidth();
			int h = d.getIntrinsicHeight();
			float s = Math.min(vw / (float) w, vh / (float) h);
			baseMatrix.postScale(s, s);
			baseMatrix.postTranslate((vw - w * s) / 2F, (vh - h * s) / 2F);
		}
		center();
		setImageMatrix(getDisplayMatrix());
	}

	private Matrix getDisplayMatrix()
	{
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/** Where the picture lies in the page now. */
	public RectF getDisplayRect()
	{
		Drawable d = getDrawable();
		if (d == null) {
			return new RectF();
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getDisplayMatrix().mapRect(r);
		return r;
	}

	/** The zoom over the fitted size. */
	public float getScale()
	{
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Zooms about the page's centre, kept between the minimum zoom and 3; returns the zoom set. */
	public float zoomTo(float scale)
	{
		scale = Math.max(minZoom, Math.min(MAX_ZOOM, scale));
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, getWidth() / 2F, getHeight() / 2F);
		center();
		setImageMatrix(getDisplayMatrix());
		invalidate();
		return scale;
	}

	/** Centres a side smaller than the page and closes gaps at the edges of a bigger one. */
	private void center()
	{
		RectF r = getDisplayRect();
		int vw = getWidth();
		int vh = getHeight();
		float dx = 0;
		float dy = 0;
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
		suppMatrix.postTranslate(dx, dy);
	}

	/** The picture can still move that way: it is wider than the page and not at that edge. */
	@Override
	public boolean canScrollHorizontally(int direction)
	{
		RectF r = getDisplayRect();
		if (r.width() <= getWidth() + 1) {
			return false;
		}
		return direction > 0 ? r.right > getWidth() + 1 : r.left < -1;
	}

	/** One finger moves a picture bigger than the page; other touches are left to the pager. */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		RectF r = getDisplayRect();
		boolean movable = r.width() > getWidth() + 1 || r.height() > getHeight() + 1;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			return movable;
		case MotionEvent.ACTION_MOVE:
			if (!movable || event.getPointerCount() > 1) {
				return false;
			}
			suppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			lastX = event.getX();
			lastY = event.getY();
			center();
			setImageMatrix(getDisplayMatrix());
			invalidate();
			return true;
		default:
			return movable;
		}
	}
}
