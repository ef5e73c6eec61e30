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
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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

	/** The drawable drawn into a bitmap, as drawableToBitmap does. */
	public static Bitmap toBitmap(Drawable d)
	{
		return drawableToBitmap(d);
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

	/**
	 * Bounds for showing a big picture: its own size, scaled down (keeping its shape) to fit in
	 * maxWidth x maxHeight; null when the drawable has no size of its own.
	 */
	public static Rect calculateBigImageBounds(Drawable d, int maxWidth, int maxHeight)
	{
		int w = d.getIntrinsicWidth();
		int h = d.getIntrinsicHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		float scale = 1.0F;
		if (maxWidth > 0 && w > maxWidth) {
			scale = maxWidth / (float) w;
		}
		if (maxHeight > 0 && h * scale > maxHeight) {
			scale = maxHeight / (float) h;
		}
		return new Rect(0, 0, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)));
	}

	/** The middle square of the bitmap, scaled to edge pixels a side; null for null. */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edge)
	{
		if (bitmap == null || edge <= 0) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int side = Math.min(w, h);
		Bitmap square = Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
		if (side == edge) {
			return square;
		}
		return Bitmap.createScaledBitmap(square, edge, edge, true);
	}

	/**
	 * The bitmap with rounded corners (radius in pixels), framed by a line of frameColor and
	 * shadowSize pixels wide, over a shadow of shadowColor that falls shadowSize pixels down.
	 */
	public static Bitmap shadowRound(Bitmap bitmap, float radius, int frameColor, int shadowSize, int shadowColor)
	{
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Bitmap out = Bitmap.createBitmap(w + 2 * shadowSize, h + 3 * shadowSize, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(shadowColor);
		c.drawRoundRect(new RectF(0, shadowSize, w + 2 * shadowSize, h + 3 * shadowSize), radius, radius, p);
		p.setColor(frameColor);
		c.drawRoundRect(new RectF(0, 0, w + 2 * shadowSize, h + 2 * shadowSize), radius, radius, p);
		c.drawBitmap(round(bitmap, radius), shadowSize, shadowSize, null);
		return out;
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

	/** Where the compressed copy of a picture to send in a chat of this type is kept. */
	public static String getToSendPicPath(Context context, String path, int uinType)
	{
		File dir = new File(context.getCacheDir(), "send");
		return new File(dir, md5(path + "_" + uinType) + ".jpg").getAbsolutePath();
	}

	/** As above, apart for each size spec (2 sends the original). */
	public static String getToSendPicPath(Context context, String path, int uinType, int sizeSpec)
	{
		File dir = new File(context.getCacheDir(), "send");
		return new File(dir, md5(path + "_" + uinType + "_" + sizeSpec) + ".jpg").getAbsolutePath();
	}

	/** Where the preview thumbnail of a picture chosen in the album is kept. */
	public static String getThumPhotoPreviewPath(Context context, String path)
	{
		File dir = new File(context.getCacheDir(), "preview_thumbs");
		return new File(dir, md5(String.valueOf(path)) + ".jpg").getAbsolutePath();
	}

	/** Where the copy of a picture compressed to maxSize pixels a side is kept. */
	public static String getCompressPath(Context context, String path, int maxSize)
	{
		File dir = new File(context.getCacheDir(), "compress");
		return new File(dir, md5(path + "_" + maxSize) + ".jpg").getAbsolutePath();
	}

	/**
	 * Writes a JPEG of src at the given quality, shrunk to fit maxWidth x maxHeight and turned
	 * upright; true on success.
	 */
	public static boolean compressImageJpg(String src, String dst, int maxWidth, int maxHeight, int quality)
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
		while (o.outWidth / (sample * 2) >= maxWidth && o.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		Bitmap b = decodeFile(src, getImageOptions(sample));
		if (b == null) {
			return false;
		}
		b = rotateAndFrame(zoomIn(b, maxWidth, maxHeight), getExifRotation(src));
		OutputStream out = null;
		try {
			File f = new File(dst);
			File parent = f.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(f);
			return b.compress(Bitmap.CompressFormat.JPEG, quality, out);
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

	/** Longest side and JPEG quality of a picture compressed for sending. */
	static final int SEND_MAX_SIZE = 960;
	static final int SEND_QUALITY = 70;

	/** Compresses a picture for sending to dst; dst on success, null when it can't be read or written. */
	public static String compressPicToSend(Context context, String src, String dst, int maxSize, int quality)
	{
		return compressImageJpg(src, dst, maxSize, maxSize, quality) ? dst : null;
	}

	/**
	 * Compresses the picture src to be sent (at most maxSize pixels a side) into dst and makes dst
	 * the picture the info sends and shows; a GIF, or a picture that can't be compressed, is sent
	 * as it is. startPos tells where the sending started (logged).
	 */
	public static boolean compressImage(int startPos, Context context, String src, String dst, boolean fromAlbum, ImageInfo info, int maxSize)
	{
		boolean compressed = !isGifFile(new File(src)) && compressImageJpg(src, dst, maxSize, maxSize, SEND_QUALITY);
		String result = compressed ? dst : src;
		if (info != null) {
			info.sendPath = result;
			info.filePath = result;
		}
		log(info, "compress_end", "startPos=" + startPos + " compressed=" + compressed);
		return compressed;
	}

	/** compressImage at the size pictures are sent at. */
	public static boolean compressPic(int startPos, Context context, String src, String dst, boolean fromAlbum, ImageInfo info, int uinType)
	{
		return compressImage(startPos, context, src, dst, fromAlbum, info, SEND_MAX_SIZE);
	}

	/**
	 * Compresses a picture saved as a custom face (favourite emoticon) into dst; a GIF is copied
	 * as it is, so it keeps moving. True when dst was written.
	 */
	public static boolean compressPicCustomFace(Context context, String src, String dst, ImageInfo info, int startPos)
	{
		boolean ok;
		if (isGifFile(new File(src))) {
			ok = FileUtils.copyFile(src, dst);
		} else {
			ok = compressImageJpg(src, dst, SEND_MAX_SIZE, SEND_MAX_SIZE, SEND_QUALITY);
		}
		if (ok && info != null) {
			info.filePath = dst;
		}
		log(info, "compress_custom_face", "startPos=" + startPos + " ok=" + ok);
		return ok;
	}

	/** Writes a thumbnail of src, at most size pixels a side, to thumbPath; true on success. */
	public static boolean createThumbImg(Context context, String src, String thumbPath, int size, boolean fromAlbum)
	{
		return compressImagetoSize(context, src, thumbPath, size, size);
	}

	/** Removes the picture at path from the system gallery (see savePhotoToSysAlbum). */
	public static void deleteImageRecord(Context context, String path)
	{
		if (context == null || path == null) {
			return;
		}
		try {
			context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media.DATA + "=?", new String[] { path });
		} catch (RuntimeException e) {
			// no gallery provider
		}
	}

	// ---- logs of the steps a picture goes through when sent ----

	static final String PHOTO_TAG = "_photo";

	public static void log(ImageInfo info, String step, String msg)
	{
		if (Log.isLoggable(PHOTO_TAG, Log.DEBUG)) {
			Log.d(PHOTO_TAG, step + " id=" + (info != null ? info.id : -1) + " " + msg);
		}
	}

	public static void logStep(ImageInfo info, String step, String msg)
	{
		log(info, step, msg);
	}

	public static void log(int id, int uinType, boolean isSend, String step, String msg)
	{
		if (Log.isLoggable(PHOTO_TAG, Log.DEBUG)) {
			Log.d(PHOTO_TAG, step + " id=" + id + " uinType=" + uinType + " send=" + isSend + " " + msg);
		}
	}

	/** Reports (logs with the calling stack) an uploaded picture that came back empty. */
	public static void reportImageUpFileEmptyWithStack(String tag, String value)
	{
		if (TextUtils.isEmpty(value)) {
			Log.w(PHOTO_TAG, tag + ": empty upload result", new Throwable());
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

	/** How createScaledBitmap puts a bitmap into its box: FIT keeps it whole, in its proportions. */
	public enum ScalingLogic {
		FIT
	}

	/** Scaled to fit inside width x height, keeping its proportions. */
	public static Bitmap createScaledBitmap(Bitmap bitmap, int width, int height, ScalingLogic logic)
	{
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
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

	/** saveBitmapToFile, for callers that handle a failed write as an IOException. */
	public static boolean saveBitmap(Bitmap bitmap, File file) throws IOException
	{
		if (!saveBitmapToFile(bitmap, file)) {
			throw new IOException("cannot write " + file);
		}
		return true;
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

	/**
	 * A picture over 3000 pixels on a side or 5 MB, which is sent and shown specially; an IOException
	 * when the file is no picture that can be read.
	 */
	public static boolean isLargePic(File file) throws IOException
	{
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		if (file.length() > 5L * 1024 * 1024) {
			return true;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), o);
		if (o.outWidth <= 0 || o.outHeight <= 0) {
			throw new IOException("not a picture: " + file);
		}
		return Math.max(o.outWidth, o.outHeight) > 3000;
	}

	/** Copies a picture file; true on success. */
	public static boolean transferFile(String src, String dst)
	{
		return FileUtils.copyFile(src, dst);
	}

	/**
	 * Encrypts (or, the same step again, decrypts) the first headLen bytes of a secret picture's
	 * data in place: AES in counter mode, so the length stays, under key (used as the AES key when
	 * it is 16, 24 or 32 bytes long, else through its MD5). Without the key the picture's header is
	 * noise and it does not decode. Returns data.
	 */
	/**
	 * Makes the secret copy of a picture to send as a secret file: a key from a random number, the
	 * first bytes of the picture encrypted under it (cryptSecretHead), written to the cache's
	 * secretfile folder. The picture's secretFilePath and localPath then name the copy and its
	 * bmpHeadLen the encrypted length. Null when the picture cannot be read or written.
	 */
	public static byte[] encryptSecrectFileByRandomInt(com.tencent.mobileqq.activity.photo.ImageInfo info)
	{
		String source = info.path != null ? info.path : info.filePath;
		if (source == null) {
			return null;
		}
		try {
			byte[] data = java.nio.file.Files.readAllBytes(new File(source).toPath());
			byte[] key = String.valueOf(new java.security.SecureRandom().nextInt() & 0x7fffffff).getBytes("UTF-8");
			int headLen = Math.min(data.length, 1024);
			cryptSecretHead(data, headLen, key);
			File dir = new File(com.tencent.qphone.base.util.BaseApplication.getContext().getCacheDir(), "secretfile");
			dir.mkdirs();
			File out = new File(dir, new File(source).getName() + "." + System.currentTimeMillis());
			java.nio.file.Files.write(out.toPath(), data);
			info.secretFilePath = out.getAbsolutePath();
			info.localPath = info.secretFilePath;
			info.bmpHeadLen = headLen;
			return key;
		} catch (Exception e) {
			Log.d("ImageUtil", "cannot make the secret copy of " + source, e);
			return null;
		}
	}

	public static byte[] cryptSecretHead(byte[] data, int headLen, byte[] key) throws java.security.GeneralSecurityException
	{
		int n = Math.min(Math.max(headLen, 0), data.length);
		if (n == 0 || key == null || key.length == 0) {
			return data;
		}
		byte[] k = key;
		if (k.length != 16 && k.length != 24 && k.length != 32) {
			k = MessageDigest.getInstance("MD5").digest(key);
		}
		javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CTR/NoPadding");
		cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(k, "AES"),
				new javax.crypto.spec.IvParameterSpec(new byte[16]));
		byte[] head = cipher.doFinal(data, 0, n);
		System.arraycopy(head, 0, data, 0, n);
		return data;
	}

	/**
	 * Decodes a secret picture file whose first headLen bytes are encrypted under key (see
	 * cryptSecretHead), sampled down to about reqWidth x reqHeight. Null when the file cannot be
	 * read, or does not decode (a wrong key).
	 */
	public static Bitmap decodeSecretBitmap(String path, int headLen, byte[] key, int reqWidth, int reqHeight)
	{
		byte[] data;
		try {
			data = cryptSecretHead(java.nio.file.Files.readAllBytes(new File(path).toPath()), headLen, key);
		} catch (Exception e) {
			Log.d("ImageUtil", "cannot read secret file " + path, e);
			return null;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, o);
		if (o.outWidth <= 0 || o.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (reqWidth > 0 && reqHeight > 0 && o.outWidth / (sample * 2) >= reqWidth && o.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, getImageOptions(sample));
	}
}
