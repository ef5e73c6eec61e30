package com.tencent.qqpicshow.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.tencent.qqpicshow.cache.storage.HashCacheStorage;
import com.tencent.qqpicshow.http.FileDownloadResult;
import com.tencent.qqpicshow.http.ReqHelper;
import com.tencent.qqpicshow.resource.Listener;
import com.tencent.snslib.util.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmaps of the photo-edit plug-in: made without failing on low memory (null instead), decoded
 * from files and from the cache files of downloaded urls at a bounded size, and saved. Where a
 * decode takes a flag "fit", true scales the picture down until it fits the asked size; false only
 * decodes it at the power-of-two reduction that keeps it at least that size.
 */
public class BitmapUtil {

	public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
		if (width <= 0 || height <= 0) {
			return null;
		}
		try {
			return Bitmap.createBitmap(width, height, config);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height) {
		try {
			return Bitmap.createBitmap(source, x, y, width, height);
		} catch (OutOfMemoryError e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static Bitmap createScaledBitmap(Bitmap source, int width, int height, boolean filter) {
		try {
			return Bitmap.createScaledBitmap(source, width, height, filter);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** Whether the picture of url has been downloaded to its cache file. */
	public static boolean existUrlImg(String url) {
		return url != null && url.length() > 0 && new HashCacheStorage(url).getFile().exists();
	}

	/** The power-of-two reduction at which file's picture still covers maxWidth x maxHeight. */
	public static int getBitmapScaleFromFile(File file, int maxWidth, int maxHeight) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		decode(file, bounds);
		int scale = 1;
		if (maxWidth > 0 && maxHeight > 0) {
			while (bounds.outWidth / (scale * 2) >= maxWidth && bounds.outHeight / (scale * 2) >= maxHeight) {
				scale *= 2;
			}
		}
		return scale;
	}

	/** file's picture at about width x height (see fit); null when it can't be decoded. */
	public static Bitmap getBitmapFromFile(File file, int width, int height, boolean fit) {
		if (file == null || !file.exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = getBitmapScaleFromFile(file, width, height);
		Bitmap bitmap;
		try {
			bitmap = decode(file, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
		if (bitmap == null || !fit || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
			return bitmap;
		}
		float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		Bitmap scaled = createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
				Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
		if (scaled != null && scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}

	/** The downloaded picture of url, fitted into width x height; null when it isn't there. */
	public static Bitmap getBitmapFromLocalWithUrl(String url, int width, int height) {
		return getBitmapFromLocalWithUrl(url, width, height, true);
	}

	public static Bitmap getBitmapFromLocalWithUrl(String url, int width, int height, boolean fit) {
		if (url == null || url.length() == 0) {
			return null;
		}
		return getBitmapFromFile(new HashCacheStorage(url).getFile(), width, height, fit);
	}

	/** The downloaded picture of url, within a square of side width. */
	public static Bitmap getBitmapFromLocalWithUrl(String url, float width, boolean fit) {
		int side = Math.round(width);
		return getBitmapFromLocalWithUrl(url, side, side, fit);
	}

	/**
	 * Shows the picture of url in view: from its cache file when downloaded, else the picture
	 * defaultRes (0: none) until the download (queued first when insertToFirst is 1) ends well; with no
	 * network nothing is asked for.
	 */
	public static void setBitmapWithURL(final ImageView view, final String url, final int width, final int height,
			int insertToFirst, int defaultRes) {
		if (existUrlImg(url)) {
			view.setImageBitmap(getBitmapFromLocalWithUrl(url, width, height));
			return;
		}
		if (defaultRes != 0) {
			view.setImageResource(defaultRes);
		}
		if (url == null || url.length() == 0 || !NetworkUtil.isNetworkAvailable()) {
			return;
		}
		view.setTag(url);
		ReqHelper.getInstance().requestResource(url, new Listener<FileDownloadResult>() {
			@Override
			public void onUpdate(FileDownloadResult result) {
				if (!result.success) {
					return;
				}
				view.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(view.getTag())) {
							view.setImageBitmap(getBitmapFromLocalWithUrl(url, width, height));
						}
					}
				});
			}
		}, insertToFirst == 1);
	}

	/** Writes bitmap to file as PNG; false when it can't be written. */
	public static boolean saveBitmap(Bitmap bitmap, File file) {
		return write(bitmap, file, Bitmap.CompressFormat.PNG, 100);
	}

	/**
	 * Saves the edited photo as a JPEG at path, making its folder: the path when saved,
	 * "sdcard_not_enough" when the card has no room for it, null when it can't be written.
	 */
	public static String savePicToStore(Bitmap bitmap, String path) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		if (SDCardUtil.checkNeedSize((long) bitmap.getRowBytes() * bitmap.getHeight())) {
			return "sdcard_not_enough";
		}
		File file = new File(path);
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		return write(bitmap, file, Bitmap.CompressFormat.JPEG, 90) ? path : null;
	}

	/** Saves a rendered cloud text in folder dir under a new name: its path, or null. */
	public static String saveTempCloudTextBmpToFileDir(Bitmap bitmap, String dir) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(folder, "cloudtext_" + System.currentTimeMillis() + ".png");
		return saveBitmap(bitmap, file) ? file.getPath() : null;
	}

	/** file decoded with options, read through a stream of its own; null when it can't be read. */
	private static Bitmap decode(File file, BitmapFactory.Options options) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static boolean write(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
		if (bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(format, quality, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
