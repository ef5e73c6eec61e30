/*
 * Each request keys the path with the clip size taken at call time (and an "apk:" prefix for
 * icons), stores that key in currentKey, then either shows a cached bitmap at once or shows the
 * default and queues a decode on a two-thread pool. The worker caches what it decoded and posts it
 * to the main thread. There the picture is applied only if currentKey still matches, so a view
 * reused for another file never shows a stale picture.
 */
package com.tencent.mobileqq.filemanager.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An ImageView for the file manager that shows a local picture (or an APK's icon) decoded off the
 * UI thread. The default image shows until the picture is ready, and stays when the file is
 * missing or cannot be decoded. With a clip size set, the picture is decoded at about that size.
 * Decoded pictures are kept in a small shared memory cache keyed by path and size.
 */
public class AsyncImageView extends ImageView {
	/**
	 * Two shared workers serve every instance; requests beyond two wait in the pool's queue.
	 */
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
	private static final Handler UI = new Handler(Looper.getMainLooper());
	/**
	 * The budget is 4 MiB counted in bitmap bytes: sizeOf returns rowBytes times height, so an
	 * ARGB_8888 picture of 500x400 weighs 800000 and five fit.
	 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	private int defaultResId;
	private int clipWidth;
	private int clipHeight;
	/**
	 * Key of the latest request, or null after setImageResource or an empty path; compared on the
	 * main thread to drop late results.
	 */
	private String currentKey;
	private boolean useCache = true;
	/** The picture is drawn with round corners (pictures), or square (file icons). */
	private boolean isDrawRound;
	private final Path roundPath = new Path();
	private final RectF roundRect = new RectF();

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setIsDrawRound(boolean round) {
		if (isDrawRound != round) {
			isDrawRound = round;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isDrawRound) {
			super.onDraw(canvas);
			return;
		}
		// Corner radius is 6dp, e.g. 12px at density 2; the path is rebuilt on each draw so it
		// follows size changes.
		float radius = 6 * getResources().getDisplayMetrics().density;
		roundRect.set(0, 0, getWidth(), getHeight());
		roundPath.reset();
		roundPath.addRoundRect(roundRect, radius, radius, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(roundPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}

	public void setDefaultImage(int resId) {
		defaultResId = resId;
		// The default is shown at once only when no picture is requested; otherwise it waits for
		// the next showDefault.
		if (currentKey == null && resId != 0) {
			super.setImageResource(resId);
		}
	}

	public void setAsyncClipSize(int width, int height) {
		clipWidth = width;
		clipHeight = height;
	}

	public void setWidth(int width) {
		if (getLayoutParams() != null) {
			getLayoutParams().width = width;
			requestLayout();
		}
	}

	public void setHeight(int height) {
		if (getLayoutParams() != null) {
			getLayoutParams().height = height;
			requestLayout();
		}
	}

	@Override
	public void setImageResource(int resId) {
		currentKey = null;
		super.setImageResource(resId);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
	}

	public void setAsyncImage(String path) {
		setAsyncImage(path, true);
	}

	/** Shows the picture at path; with useCache false it is decoded again even if cached. */
	public void setAsyncImage(final String path, boolean useCache) {
		this.useCache = useCache;
		load(path, false);
	}

	/** Shows the icon of the APK file at path. */
	public void setApkIconAsyncImage(String path) {
		load(path, true);
	}

	/**
	 * Calls the superclass so currentKey survives; the overridden setImageResource would clear it
	 * and make the pending result be dropped.
	 */
	private void showDefault() {
		if (defaultResId != 0) {
			super.setImageResource(defaultResId);
		} else {
			super.setImageDrawable(null);
		}
	}

	private void load(final String path, final boolean apkIcon) {
		if (path == null || path.length() == 0) {
			currentKey = null;
			showDefault();
			return;
		}
		// The clip size is copied now, so a later setAsyncClipSize does not change this request's
		// key or decode; 0x0 means full size.
		final int w = clipWidth;
		final int h = clipHeight;
		// Example keys: "apk:/sdcard/a.apk#0x0" for an icon, "/sdcard/p.jpg#200x200" for a clipped
		// picture; the same file at two sizes is cached twice.
		final String key = (apkIcon ? "apk:" : "") + path + "#" + w + "x" + h;
		currentKey = key;
		Bitmap cached = useCache ? CACHE.get(key) : null;
		if (cached != null && !cached.isRecycled()) {
			super.setImageDrawable(new BitmapDrawable(getResources(), cached));
			return;
		}
		// The default covers the previous picture while decoding, so a recycled list row never
		// shows its old file.
		showDefault();
		final Context context = getContext().getApplicationContext();
		LOADER.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = apkIcon ? decodeApkIcon(context, path) : decodeFile(path, w, h);
				if (bitmap != null) {
					// Cached even when this request has since been replaced, so a later request
					// for the same key hits the cache.
					CACHE.put(key, bitmap);
				}
				UI.post(new Runnable() {
					@Override
					public void run() {
						if (!key.equals(currentKey)) {
							return;
						}
						if (bitmap != null) {
							AsyncImageView.super.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
						} else {
							showDefault();
						}
					}
				});
			}
		});
	}

	static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			if (reqWidth > 0 && reqHeight > 0) {
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, opts);
				int sample = 1;
				// Finds the largest power of two that keeps both sides at least the requested
				// size: 4000x3000 asked for 500x400 goes 1, 2, 4 and stops before 8 since 3000/8 =
				// 375 < 400, decoding 1000x750.
				while (opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) {
					sample *= 2;
				}
				opts = new BitmapFactory.Options();
				opts.inSampleSize = sample;
			}
			return BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	static Bitmap decodeApkIcon(Context context, String path) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
			if (info == null || info.applicationInfo == null) {
				return null;
			}
			ApplicationInfo app = info.applicationInfo;
			// Pointing both source dirs at the archive lets loadIcon read the icon from the
			// uninstalled APK's resources.
			app.sourceDir = path;
			app.publicSourceDir = path;
			Drawable icon = app.loadIcon(pm);
			if (icon instanceof BitmapDrawable) {
				return ((BitmapDrawable) icon).getBitmap();
			}
			if (icon == null || icon.getIntrinsicWidth() <= 0 || icon.getIntrinsicHeight() <= 0) {
				return null;
			}
			Bitmap b = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			android.graphics.Canvas c = new android.graphics.Canvas(b);
			icon.setBounds(0, 0, c.getWidth(), c.getHeight());
			icon.draw(c);
			return b;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
