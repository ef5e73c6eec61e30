package com.tencent.mobileqq.transfile.bitmapcreator;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.tencent.mobileqq.utils.ImageUtil;

/**
 * Turns a picture decoded from a file upright, as the file's EXIF orientation says.
 */
public class ExifBitmapCreator
{
	private final String path;

	public ExifBitmapCreator(String path)
	{
		this.path = path;
	}

	/** The bitmap turned upright: itself when it needs no turn, null when it is null. */
	public Bitmap a(Bitmap bitmap)
	{
		if (bitmap == null) {
			return null;
		}
		int degrees = ImageUtil.getExifRotation(this.path);
		if (degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}
}
