package com.tencent.mobileqq.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.utils.AlbumUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.PhotoCropBackClickListener;
import unnamed.PhotoCropSaveTask;

/**
 * Crops one photo ("PhotoConst.SINGLE_PHOTO_PATH"): the photo can be moved and zoomed under a
 * centred CLIP_WIDTH x CLIP_HEIGHT window; on confirm the window's part is scaled to
 * TARGET_WIDTH x TARGET_HEIGHT, written as a JPEG of COMPRESS_QUALITY to TARGET_PATH and sent
 * on (PhotoCropSaveTask).
 */
public class PhotoCropActivity extends BaseActivity
{
	public static final String TAG = "PhotoCropActivity";

	public CropView cropView;
	String photoPath;
	int clipWidth;
	int clipHeight;
	int targetWidth;
	int targetHeight;
	int compressQuality;
	String targetPath;

	/** Writes the cropped bitmap to the target file; its path, or null when it can't be written. */
	public static String _access$000(PhotoCropActivity activity, Bitmap bitmap)
	{
		return activity.save(bitmap);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		photoPath = intent.getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
		int screen = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		// Without a size from the caller the window is a square of most of the screen's width.
		clipWidth = intent.getIntExtra("PhotoConst.CLIP_WIDTH", screen * 4 / 5);
		clipHeight = intent.getIntExtra("PhotoConst.CLIP_HEIGHT", clipWidth);
		targetWidth = intent.getIntExtra("PhotoConst.TARGET_WIDTH", clipWidth);
		targetHeight = intent.getIntExtra("PhotoConst.TARGET_HEIGHT", clipHeight);
		compressQuality = intent.getIntExtra("PhotoConst.COMPRESS_QUALITY", 90);
		targetPath = intent.getStringExtra("PhotoConst.TARGET_PATH");
		if (targetPath == null) {
			targetPath = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
		}

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		cropView = new CropView(this, clipWidth, clipHeight);
		cropView.setBitmap(decode(photoPath, 2 * Math.max(screen, Math.max(clipWidth, clipHeight))));
		root.addView(cropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		Button back = new Button(this);
		back.setText("取消");
		back.setOnClickListener(new PhotoCropBackClickListener(this));
		Button done = new Button(this);
		done.setText("确定");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				new PhotoCropSaveTask(PhotoCropActivity.this).execute();
			}
		});
		bar.addView(back, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);
	}

	/** The photo, read at a sample size that keeps its longer side near maxSide; null when it can't be read. */
	static Bitmap decode(String path, int maxSide)
	{
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int side = Math.max(opts.outWidth, opts.outHeight);
		int sample = 1;
		while (maxSide > 0 && side / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	String save(Bitmap bitmap)
	{
		if (bitmap == null) {
			return null;
		}
		Bitmap out = bitmap;
		if (targetWidth > 0 && targetHeight > 0 && (bitmap.getWidth() != targetWidth || bitmap.getHeight() != targetHeight)) {
			out = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
		}
		File file = new File(targetPath);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			if (!out.compress(Bitmap.CompressFormat.JPEG, compressQuality, fos)) {
				return null;
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** Back to the photo list when the crop came from it, else just closes. */
	@Override
	public boolean onBackEvent()
	{
		Intent intent = getIntent();
		if ("FROM_PHOTO_LIST".equals(intent.getStringExtra("FROM_WHERE"))) {
			AlbumUtil.finishSelfAndStartActivity(this, PhotoListActivity.class, intent, true, false);
		} else {
			finish();
		}
		return true;
	}

	/**
	 * Shows the photo under a centred window of clipWidth x clipHeight, dimming the rest; a drag
	 * moves the photo and a pinch zooms it, never so small that the window leaves the photo.
	 */
	public static class CropView extends View
	{
		final int clipWidth;
		final int clipHeight;
		final Rect clipRect = new Rect();
		final Paint dimPaint = new Paint();
		final Matrix matrix = new Matrix();
		final ScaleGestureDetector scaleDetector;
		Bitmap bitmap;
		float lastX;
		float lastY;
		boolean placed;

		public CropView(Context context, int clipWidth, int clipHeight)
		{
			super(context);
			this.clipWidth = clipWidth;
			this.clipHeight = clipHeight;
			dimPaint.setColor(0x99000000);
			scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector detector)
				{
					matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
					keepInside();
					invalidate();
					return true;
				}
			});
		}

		public void setBitmap(Bitmap bitmap)
		{
			this.bitmap = bitmap;
			placed = false;
			invalidate();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh)
		{
			super.onSizeChanged(w, h, oldw, oldh);
			clipRect.set((w - clipWidth) / 2, (h - clipHeight) / 2, (w + clipWidth) / 2, (h + clipHeight) / 2);
			placed = false;
		}

		/** Scales the photo to just cover the window, centred on it. */
		void place()
		{
			matrix.reset();
			if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
				float scale = Math.max((float) clipRect.width() / bitmap.getWidth(), (float) clipRect.height() / bitmap.getHeight());
				matrix.postScale(scale, scale);
				matrix.postTranslate(clipRect.centerX() - bitmap.getWidth() * scale / 2, clipRect.centerY() - bitmap.getHeight() * scale / 2);
			}
			placed = true;
		}

		/** Grows and moves the photo back so that it covers the whole window. */
		void keepInside()
		{
			if (bitmap == null) {
				return;
			}
			RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			matrix.mapRect(r);
			if (r.width() < clipRect.width() || r.height() < clipRect.height()) {
				float grow = Math.max(clipRect.width() / r.width(), clipRect.height() / r.height());
				matrix.postScale(grow, grow, clipRect.centerX(), clipRect.centerY());
				r.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
				matrix.mapRect(r);
			}
			float dx = 0;
			float dy = 0;
			if (r.left > clipRect.left) {
				dx = clipRect.left - r.left;
			} else if (r.right < clipRect.right) {
				dx = clipRect.right - r.right;
			}
			if (r.top > clipRect.top) {
				dy = clipRect.top - r.top;
			} else if (r.bottom < clipRect.bottom) {
				dy = clipRect.bottom - r.bottom;
			}
			matrix.postTranslate(dx, dy);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			scaleDetector.onTouchEvent(event);
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
					matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					keepInside();
					invalidate();
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
			default:
				break;
			}
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			if (!placed) {
				place();
			}
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, matrix, null);
			}
			int w = getWidth();
			int h = getHeight();
			canvas.drawRect(0, 0, w, clipRect.top, dimPaint);
			canvas.drawRect(0, clipRect.bottom, w, h, dimPaint);
			canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom, dimPaint);
			canvas.drawRect(clipRect.right, clipRect.top, w, clipRect.bottom, dimPaint);
		}

		/** The part of the photo under the window, at the window's size; null when there is no photo. */
		public Bitmap getCroppedBitmap()
		{
			if (bitmap == null || clipRect.isEmpty()) {
				return null;
			}
			if (!placed) {
				place();
			}
			Bitmap out = Bitmap.createBitmap(clipRect.width(), clipRect.height(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(out);
			Matrix m = new Matrix(matrix);
			m.postTranslate(-clipRect.left, -clipRect.top);
			canvas.drawBitmap(bitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
			return out;
		}
	}
}
