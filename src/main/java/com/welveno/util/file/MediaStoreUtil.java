package com.welveno.util.file;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Thumbnails and orientation of the pictures and videos on the device. */
public class MediaStoreUtil
{
	/** The picture at path decoded at most width x height (keeping its aspect), or null. */
	public static Bitmap createImageThumbnail(String path, int width, int height)
	{
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = Math.max(1, Math.min(bounds.outWidth / width, bounds.outHeight / height));
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height);
	}

	/** A frame of the video at path, at width x height, or null. */
	public static Bitmap createVideoThumbnail(String path, int width, int height)
	{
		Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		return frame == null ? null : ThumbnailUtils.extractThumbnail(frame, width, height);
	}

	/** The picture's EXIF orientation (ExifInterface.ORIENTATION_*), or 0 when unknown. */
	public static int getOrientation(String path)
	{
		try {
			return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
		} catch (IOException e) {
			return 0;
		}
	}

	/** Writes orientation (ExifInterface.ORIENTATION_*) into the picture's EXIF. */
	public static void setOrientation(String path, int orientation) throws IOException
	{
		ExifInterface exif = new ExifInterface(path);
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
	}

	/**
	 * The pictures of the device's media store that match selection, newest first, at most
	 * limit of them (0: all); null when the store can't be read.
	 */
	public static List<ImageInfo> queryImages(Context context, String selection, int limit)
	{
		String order = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED }, selection, null, order);
		if (cursor == null) {
			return null;
		}
		List<ImageInfo> images = new ArrayList<ImageInfo>();
		try {
			while ((limit <= 0 || images.size() < limit) && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) {
					images.add(new ImageInfo(path, cursor.getLong(1)));
				}
			}
		} finally {
			cursor.close();
		}
		return images;
	}
}
