package com.tencent.mobileqq.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Bitmap helpers: default faces, rotating, rounding, scaling and compressing pictures, thumbnail
 * paths and content URIs. The default face is drawn in code (a grey disc with a lighter head),
 * as the face pictures are not part of this build.
 */
public class ImageUtil
{
	/** Longest side of an AIO thumbnail, in pixels. */
	public static final int AIO_THUMB_SIZE = 200;
	static final int DEFAULT_FACE_SIZE = 100;
	private static Bitmap defaultFace;

	// ---- default faces ----

	public static synchronized Bitmap getDefaultFaceBitmap()
	{
		if (defaultFace == null || defaultFace.isRecycled()) {
			int s = DEFAULT_FACE_SIZE;
			Bitmap b = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(0xFFC8CDD2);
			c.drawCircle(s / 2f, s / 2f, s / 2f, p);
			p.setColor(Color.WHITE);
			c.drawCircle(s / 2f, s * 0.4f, s * 0.18f, p);
			c.drawOval(new RectF(s * 0.22f, s * 0.62f, s * 0.78f, s * 1.0f), p);
			defaultFace = b;
		}
		return defaultFace;
	}

	public static Bitmap getDefaultHeadBitmap()
	{
		return getDefaultFaceBitmap();
	}

	public static Bitmap getDefaultTroopFaceBitmap()
	{
		return getDefaultFaceBitmap();
	}

	public static Bitmap createDefaultBitmap()
	{
		return getDefaultFaceBitmap();
	}

	private static Drawable faceDrawable()
	{
		Context c = BaseApplication.getContext();
		return new BitmapDrawable(c != null ? c.getResources() : null, getDefaultFaceBitmap());
	}

	public static Drawable getDefaultFaceDrawable()
	{
		return faceDrawable();
	}

	/** The default face of a face type (friend, group, discussion ...); all share one picture here. */
	public static Drawable getDefaultFaceDrawable(int type)
	{
		return faceDrawable();
	}

	public static Drawable getDefaultDiscussionFaceDrawable()
	{
		return faceDrawable();
	}

	public static Drawable getDefaultDiscusionFaceDrawable()
	{
		return faceDrawable();
	}

	public static Drawable getDefaultGroupFaceDrawable()
	{
		return faceDrawable();
	}

	public static Drawable getDefaultFace()
	{
		return faceDrawable();
	}

	/** Placeholder of a picture still loading: light grey. */
	public static Drawable getDefaultDrawable()
	{
		return new android.graphics.drawable.ColorDrawable(0xFFE8E8E8);
	}

	// ---- bitmap transforms ----

	/** The bitmap turned by degrees (clockwise); the same bitmap for 0 or on failure. */
	public static Bitmap rotateAndFrame(Bitmap bitmap, float degrees)
	{
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix m = new Matrix();
		m.postRotate(degrees);
		try {
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		} catch (OutOfMemoryError e) {
			return bitmap;
		}
	}

	/** A copy with rounded corners of the given radius in pixels. */
	public static Bitmap round(Bitmap bitmap, float radius)
	{
		if (bitmap == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		c.drawRoundRect(r, radius, radius, p);
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		c.drawBitmap(bitmap, 0, 0, p);
		return out;
	}

	public static Bitmap round(Bitmap bitmap, int radius)
	{
		return round(bitmap, (float) radius);
	}

	/** Rounded corners, scaled first to size pixels square when size > 0. */
	public static Bitmap round(Bitmap bitmap, float radius, int size)
	{
		if (bitmap != null && size > 0) {
			bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
		}
		return round(bitmap, radius);
	}

	/** Scaled down (keeping its shape) to fit in width x height; the same bitmap when it fits. */
	public static Bitmap zoomIn(Bitmap bitmap, int width, int height)
	{
		if (bitmap == null || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
			return bitmap;
		}
		float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	public static Bitmap drawableToBitmap(Drawable d)
	{
		if (d == null) {
			return null;
		}
		if (d instanceof BitmapDrawable) {
			return ((BitmapDrawable) d).getBitmap();
		}
		int w = Math.max(1, d.getIntrinsicWidth());
		int h = Math.max(1, d.getIntrinsicHeight());
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		Rect old = d.copyBounds();
		d.setBounds(0, 0, w, h);
		d.draw(c);
		d.setBounds(old);
		return b;
	}

	/**
	 * Bounds for showing a picture as a chat thumbnail: its size in dp (density) kept between
	 * minSize and maxSize on its longer side.
	 */
	public static Rect calculateThumbBounds(Drawable d, int minSize, int maxSize, float density)
	{
		int w = Math.max(1, d.getIntrinsicWidth());
		int h = Math.max(1, d.getIntrinsicHeight());
		float longer = Math.max(w, h);
		float scale = 1.0F;
		if (longer > maxSize * density) {
			scale = maxSize * density / longer;
		} else if (longer < minSize * density) {
			scale = minSize * density / longer;
		}
		return new Rect(0, 0, Math.round(w * scale), Math.round(h * scale));
	}

	// ---- decoding ----

	/** Bounds of the image in the stream (read, but left open for the caller). */
	public static BitmapFactory.Options getImageOptions(InputStream in)
	{
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, o);
		return o;
	}

	/** Decoding options with the given sample size. */
	public static BitmapFactory.Options getImageOptions(int sampleSize)
	{
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = Math.max(1, sampleSize);
		return o;
	}

	/** Width times height of the image in the stream. */
	public static long getImagePixes(InputStream in)
	{
		BitmapFactory.Options o = getImageOptions(in);
		return (long) Math.max(0, o.outWidth) * Math.max(0, o.outHeight);
	}

	/** How much the image must shrink to fit width x height (at least 1). */
	public static float getOptRatio(InputStream in, int width, int height)
	{
		BitmapFactory.Options o = getImageOptions(in);
		if (o.outWidth <= 0 || o.outHeight <= 0 || width <= 0 || height <= 0) {
			return 1.0F;
		}
		return Math.max(1.0F, Math.max(o.outWidth / (float) width, o.outHeight / (float) height));
	}

	/** Power-of-two sample size that keeps the image at least width x height. */
	public static int getBackgroundOptRatio(InputStream in, int width, int height)
	{
		BitmapFactory.Options o = getImageOptions(in);
		int sample = 1;
		while (width > 0 && height > 0 && o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		return sample;
	}

	public static Bitmap decodeFile(String path, BitmapFactory.Options options)
	{
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** Degrees to turn the picture upright, from its EXIF orientation. */
	public static int getExifRotation(String path)
	{
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	public static int getRotation(String path)
	{
		return getExifRotation(path);
	}

	public static boolean isGifFile(File file)
	{
		byte[] head = new byte[6];
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			return in.read(head) == 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
		} catch (IOException e) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	// ---- files ----

	/** Makes an empty file (and its folders) at path; null if that fails. */
	public static File createNewFile(String path)
	{
		File f = new File(path);
		try {
			File parent = f.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			if (!f.exists()) {
				f.createNewFile();
			}
			return f;
		} catch (IOException e) {
			return null;
		}
	}

	/** Saves as PNG (when it has transparency) or JPEG; true on success. */
	public static boolean saveBitmapToFile(Bitmap bitmap, File file)
	{
		if (bitmap == null || file == null) {
			return false;
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	/** The file path of a content: (or file:) URI, or null when the provider doesn't tell. */
	public static String getRealPathFromContentURI(Context context, Uri uri)
	{
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor c = null;
		try {
			c = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (c != null && c.moveToFirst()) {
				return c.getString(0);
			}
		} catch (RuntimeException e) {
			// provider without a data column
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	private static String md5(String s)
	{
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			return HexUtil.bytes2HexStr(d);
		} catch (Exception e) {
			return Integer.toHexString(s.hashCode());
		}
	}

	/** Where the thumbnail of a picture is kept: the app's cache folder, named after the path. */
	public static String getThumbPath(Context context, String path)
	{
		File dir = new File(context.getCacheDir(), "thumbs");
		return new File(dir, md5(String.valueOf(path)) + ".jpg").getAbsolutePath();
	}

	public static String getThumbPath(Context context, Uri uri)
	{
		String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
		return getThumbPath(context, path);
	}

	/** Where the compressed copy of a picture to send is kept. */
	public static String getToSendPicPath(Context context, Uri uri)
	{
		File dir = new File(context.getCacheDir(), "send");
		return new File(dir, md5(uri.toString()) + ".jpg").getAbsolutePath();
	}

	/**
	 * Writes a JPEG of src shrunk to fit width x height and turned upright; true on success.
	 */
	public static boolean compressImagetoSize(Context context, String src, String dst, int width, int height)
	{
		if (src == null || dst == null) {
			return false;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, o);
		if (o.outWidth <= 0 || o.outHeight <= 0) {
			return false;
		}
		int sample = 1;
		while (o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		Bitmap b = decodeFile(src, getImageOptions(sample));
		if (b == null) {
			return false;
		}
		b = rotateAndFrame(zoomIn(b, width, height), getExifRotation(src));
		OutputStream out = null;
		try {
			File f = new File(dst);
			File parent = f.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(f);
			return b.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	/** Writes the chat thumbnail of src to thumbPath. */
	public static boolean compressAIOThumbImg(Context context, String src, String thumbPath)
	{
		return compressImagetoSize(context, src, thumbPath, AIO_THUMB_SIZE, AIO_THUMB_SIZE);
	}

	public static boolean compressAIOThumbImg(Context context, String src, String thumbPath, boolean compress)
	{
		return compressAIOThumbImg(context, src, thumbPath);
	}

	/** Adds a saved picture to the system gallery. */
	public static void savePhotoToSysAlbum(Context context, String path)
	{
		if (path == null) {
			return;
		}
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DATA, path);
		v.put(MediaStore.Images.Media.MIME_TYPE, path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
		try {
			context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		} catch (RuntimeException e) {
			// no media store
		}
	}

	// ---- more transforms ----

	public static Bitmap getDefaultBitmapForType4()
	{
		return getDefaultFaceBitmap();
	}

	public static Bitmap getDefaultBitmapForType11()
	{
		return getDefaultFaceBitmap();
	}

	public static Bitmap getDefaultBitmapForType101()
	{
		return getDefaultFaceBitmap();
	}

	public static Bitmap getDefaultBitmapForType110()
	{
		return getDefaultFaceBitmap();
	}

	public static Bitmap getDefaultBitmapForType111()
	{
		return getDefaultFaceBitmap();
	}

	public static Drawable getDefaultFaceForType(int type)
	{
		return faceDrawable();
	}

	/** Scaled to exactly width x height. */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height)
	{
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height)
	{
		return scaleBitmap(bitmap, width, height);
	}

	public static boolean saveBitmap(Bitmap bitmap, File file)
	{
		return saveBitmapToFile(bitmap, file);
	}

	/** A grey copy. */
	public static Bitmap toGrayscale(Bitmap bitmap)
	{
		if (bitmap == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		Paint p = new Paint();
		android.graphics.ColorMatrix cm = new android.graphics.ColorMatrix();
		cm.setSaturation(0);
		p.setColorFilter(new android.graphics.ColorMatrixColorFilter(cm));
		c.drawBitmap(bitmap, 0, 0, p);
		return out;
	}

	/** Scaled to width x height with corners of the given radius. */
	public static Bitmap toCircleBitmap(Bitmap bitmap, int width, int height, int radius)
	{
		return round(scaleBitmap(bitmap, width, height), (float) radius);
	}

	/** Scaled to width x height and cut to a circle (an oval for a non-square size). */
	public static Bitmap toRoundBitmap(Bitmap bitmap, int width, int height)
	{
		if (bitmap == null) {
			return null;
		}
		Bitmap src = scaleBitmap(bitmap, width, height);
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		c.drawOval(new RectF(0, 0, src.getWidth(), src.getHeight()), p);
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		c.drawBitmap(src, 0, 0, p);
		return out;
	}

	/** A face scaled to width x height with corners of size * 0.1 (size is the face's side in the source). */
	public static Bitmap getRoundFaceBitmap(Bitmap bitmap, int size, int width, int height)
	{
		return round(scaleBitmap(bitmap, width, height), Math.max(1, width / 10F));
	}

	/** The middle width x height of the bitmap (all of it along a side that is shorter). */
	public static Bitmap cutOutImg(Bitmap bitmap, float width, float height)
	{
		if (bitmap == null) {
			return null;
		}
		int w = (int) Math.min(width, bitmap.getWidth());
		int h = (int) Math.min(height, bitmap.getHeight());
		if (w <= 0 || h <= 0) {
			return bitmap;
		}
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
	}

	public static Bitmap createDisplayBitmap(Bitmap bitmap, int width, int height)
	{
		return zoomIn(bitmap, width, height);
	}

	/** A drawable drawn at width x height. */
	public static Drawable zoomDrawable(Drawable d, int width, int height)
	{
		Bitmap b = drawableToBitmap(d);
		if (b == null) {
			return d;
		}
		Context c = BaseApplication.getContext();
		return new BitmapDrawable(c != null ? c.getResources() : null, scaleBitmap(b, width, height));
	}

	/** Decodes a picture sampled so it has at most maxPixels pixels (no limit when negative). */
	public static Bitmap tryGetBitmap(String path, int minSideLength, int maxPixels)
	{
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		if (o.outWidth <= 0 || o.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (maxPixels > 0 && (long) (o.outWidth / sample) * (o.outHeight / sample) > maxPixels) {
			sample *= 2;
		}
		return decodeFile(path, getImageOptions(sample));
	}

	/** A picture over 3000 pixels on a side or 5 MB, which is sent and shown specially. */
	public static boolean isLargePic(File file)
	{
		if (file == null || !file.isFile()) {
			return false;
		}
		if (file.length() > 5L * 1024 * 1024) {
			return true;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), o);
		return Math.max(o.outWidth, o.outHeight) > 3000;
	}

	/** Copies a picture file; true on success. */
	public static boolean transferFile(String src, String dst)
	{
		return FileUtils.copyFile(src, dst);
	}
}
