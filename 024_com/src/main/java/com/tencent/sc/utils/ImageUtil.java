/*
 * Prepares images for display and upload: it picks a BitmapFactory sample size so a decoded image
 * fits a bound, decodes it from a content URI or a file, and writes it as a JPEG into one of three
 * per-type directories. Sizing takes several passes, because a bounds-only decode consumes its
 * stream, so each pass opens a fresh one. getOptRatio gives an integer starting sample size,
 * getSizeOpt re-decodes bounds and raises inSampleSize until the image fits, and the returned
 * options have inJustDecodeBounds cleared for the real decode. compressImage chains sizing, a new
 * stream and CompressJPGFile, and returns the saved path or null. The remaining helpers rotate,
 * frame, scale and crop bitmaps using shared static Paint and Random objects, or map a content URI
 * to a file path.
 */
package com.tencent.sc.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Random;

public class ImageUtil
{
	/**
	 * These are relative paths, so they resolve against the process working directory;
	 * CompressJPGFile calls checkDir before each write, so they need not exist in advance.
	 */
	static File dirblog = new File("sdcard/Qzone/qzoneblog/");
	static File dirphoto = new File("sdcard/Qzone/qzonephoto/");
	static File dirmood = new File("sdcard/Qzone/qzonemood/");

	public static final int TYPE_BLOG = 0;
	public static final int TYPE_MOOD = 1;
	public static final int TYPE_PHOTO = 2;

	public static final int MAX_SHOW_WIDTH = 450;
	public static final int MAX_SHOW_HEIGHT = 450;

	public static final int MAX_UPLOAD_WIDTH = 800;
	public static final int MAX_UPLOAD_HEIGHT = 670;

	public static void checkDir()
	{
		if(!dirblog.exists())
			dirblog.mkdirs();
		if(!dirphoto.exists())
			dirphoto.mkdirs();
		if(!dirmood.exists())
			dirmood.mkdirs();
	}

	/**
	 * Any type other than the three constants yields null; CompressJPGFile then throws on dir, and
	 * compressImage catches that and returns null.
	 */
	public static File getDir(int type)
	{
		File dir = null;
		switch (type)
		{
		case TYPE_BLOG:
			dir = dirblog;
			break;
		case TYPE_MOOD:
			dir = dirmood;
			break;
		case TYPE_PHOTO:
			dir = dirphoto;
			break;
		}
		return dir;
	}

	public static String compressImage(Context context, Uri uri, int type)
	{
		InputStream is = null;
		String name = null;

		try
		{

			// Sizing opens and closes its own streams, so the real decode needs the separate
			// stream opened next.
			Options options = getSizeOpt(uri, context, MAX_UPLOAD_WIDTH,
					MAX_UPLOAD_HEIGHT);
			is = context.getContentResolver().openInputStream(uri);
			name = CompressJPGFile(is, options, getDir(type));

		} catch(Exception e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				if(is != null)
				{
					is.close();
				}
			} catch(IOException e)
			{

			}
		}
		return name;
	}

	public static String compressImage(Context context, String path, int type)
	{
		InputStream is = null;
		String name = null;

		try
		{
			File file = new File(path);

			// A missing file returns null without opening anything.
			if(!file.exists())
			{
				return null;
			}

			Options options = getSizeOpt(file, MAX_UPLOAD_WIDTH,
					MAX_UPLOAD_HEIGHT);
			is = new FileInputStream(file);
			name = CompressJPGFile(is, options, getDir(type));

		} catch(Exception e)
		{
			return name;
		} finally
		{
			try
			{
				if(is != null)
				{
					is.close();
				}
			} catch(IOException e)
			{

			}
		}
		return name;
	}

	public static Bitmap getLimitSizeBitmap(String path)
	{
		Options p = getSizeOpt(path, MAX_SHOW_WIDTH, MAX_SHOW_HEIGHT);

		return BitmapFactory.decodeFile(path, p);
	}

	public static Bitmap getLimitSizeBitmap(String path, int width, int height)
	{
		Options p = getSizeOpt(path, width, height);

		return BitmapFactory.decodeFile(path, p);
	}

	/**
	 * Any failure, including the IOException that getSizeOpt(File) rethrows, gives null;
	 * decodeFile with null options then decodes at full size.
	 */
	public static Options getSizeOpt(String path, int width, int height)
	{
		Options opt = null;
		try
		{
			File file = new File(path);

			opt = getSizeOpt(file, width, height);
		} catch(Exception e)
		{
		}
		return opt;
	}

	/**
	 * The path is tried as a URI first; on any exception it is opened as a plain file path, and
	 * null comes back if both fail.
	 */
	public static InputStream getInputStream(String path, Context context)
	{
		InputStream is = null;
		try
		{
			Uri uri = Uri.parse(path);

			is = context.getContentResolver().openInputStream(uri);
		} catch(Exception e)
		{
			File file = new File(path);
			try
			{
				is = new FileInputStream(file);
			} catch(FileNotFoundException e1)
			{
				e1.printStackTrace();
			}
		}
		return is;
	}

	/**
	 * Integer division floors each quotient, e.g. 2000x1500 against 800x670 gives 2000/800 = 2 and
	 * 1500/670 = 2, so the result is 2. If the image already fits, the result is 0.
	 */
	public static double getOptRatio(InputStream is, int width, int height)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap tmp = BitmapFactory.decodeStream(is, null, options);
		try
		{
			// The caller's stream is always closed here and must not be reused.
			is.close();
		} catch(IOException e)
		{
			e.printStackTrace();
		}

		double ratio = 0.0;
		int wpx = options.outWidth;
		int hpx = options.outHeight;

		if(wpx > width || hpx > height)
		{
			if(wpx > hpx)
			{
				ratio = wpx / width;
				if(ratio > hpx / height)
				{

				} else
				{
					ratio = hpx / height;
				}
			} else
			{
				ratio = hpx / width;
				if(ratio > wpx / height)
				{

				} else
				{
					ratio = wpx / height;
				}
			}
		}

		return ratio;
	}

	public static Options getSizeOpt(File file, int width, int height)
	{
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Per the BitmapFactory documentation, values of 1 or less mean no subsampling, and
			// other values are rounded down to a power of two. So for a 2000-wide image and bound
			// 800, the loop below goes 2 (width 1000), 3 (still treated as 2), then 4 (width 500)
			// and stops.
			options.inSampleSize = (int) getOptRatio(new FileInputStream(file), width, height);
			options.inJustDecodeBounds = true;
			InputStream is = new FileInputStream(file);
			BitmapFactory.decodeStream(is, null, options);
			is.close();
			// Only the width is checked in this overload.
			while(options.outWidth > width)
			{
				options.inSampleSize++;
				is = new FileInputStream(file);
				BitmapFactory.decodeStream(is, null, options);
				is.close();
			}
			options.inJustDecodeBounds = false;
			return options;
		} catch(IOException e)
		{
			// Declaring RuntimeException as the return type lets the throw compile without adding
			// IOException to the signature.
			throw ImageUtil.<RuntimeException>sneakyThrow(e);
		}
	}

	public static Options getSizeOpt(Uri uri, Context context, int width,
									 int height) throws IOException
	{
		Options opt;

		opt = new BitmapFactory.Options();

		InputStream is = context.getContentResolver().openInputStream(uri);
		opt.inSampleSize = (int) getOptRatio(is, width, height);
		opt.inJustDecodeBounds = true;
		is.close();
		is = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(is, null, opt);
		is.close();
		// Unlike the File overload, this loop stops only when both dimensions fit.
		while(opt.outWidth > width || opt.outHeight > height)
		{
			opt.inSampleSize++;
			is = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(is, null, opt);
			is.close();
		}
		opt.inJustDecodeBounds = false;

		return opt;
	}

	/**
	 * Decodes with the prepared options and writes quality-100 JPEG into dir. The file is named by
	 * the current time in milliseconds, with a random suffix if that file already exists.
	 */
	private static String CompressJPGFile(InputStream is,
										  BitmapFactory.Options opt, File dir)
	{
		OutputStream os = null;
		Bitmap bp = null;
		String name = null;
		// If decoding fails, null is returned and no file is created.
		bp = BitmapFactory.decodeStream(is, null, opt);
		if(bp != null)
		{
			int pxwidth = bp.getWidth();
			int pxheight = bp.getHeight();
			name = dir.getAbsolutePath() + File.separatorChar
					+ new Date().getTime();
			File f = new File(name);

			try
			{
				checkDir();
				// createNewFile returns false when the name is taken, so the loop retries with a
				// random suffix until it creates a new file.
				while(!f.createNewFile())
				{
					name = dir.getAbsolutePath() + File.separatorChar
							+ new Date().getTime() + "_" + sRandom.nextInt(Integer.MAX_VALUE);
					f = new File(name);
				}
				os = new FileOutputStream(f);
				bp.compress(Bitmap.CompressFormat.JPEG, 100, os);
				os.close();
				bp.recycle();
			} catch(Exception e)
			{
				e.printStackTrace();
				// Any write failure turns the result into null.
				name = null;
			} finally
			{
				if(os != null)
				{
					try
					{
						os.close();
					} catch(IOException e)
					{
					}
				}
			}
		}
		return name;
	}

	private final static float ROTATION_ANGLE_MIN = 2.5f;
	private final static float ROTATION_ANGLE_EXTRA = 5.5f;
	private static final float PHOTO_BORDER_WIDTH = 3f;
	private static final int PHOTO_BORDER_COLOR = Color.WHITE;
	private static final Random sRandom = new Random();
	/**
	 * Both paints are shared by all callers; scaleAndFrameByWidthAndHeight changes sStrokePaint's
	 * anti-alias flag and then sets it back to true.
	 */
	private static final Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private static final Paint sStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	static
	{
		sStrokePaint.setStrokeWidth(PHOTO_BORDER_WIDTH);
		sStrokePaint.setStyle(Paint.Style.STROKE);
		sStrokePaint.setColor(PHOTO_BORDER_COLOR);
	}

	public static Bitmap randomRotateAndFrame(Bitmap bitmap)
	{
		// The angle falls in [2.5, 8.0) degrees, and its direction is chosen at random.
		final boolean clockwise = sRandom.nextFloat() >= 0.5f;
		final float rotationAngle = ROTATION_ANGLE_MIN
				+ (sRandom.nextFloat() * ROTATION_ANGLE_EXTRA);

		double radian = Math.toRadians(clockwise ? rotationAngle : -rotationAngle);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		double cosn = Math.abs(Math.cos(radian));
		double sinn = Math.abs(Math.sin(radian));
		// This is the bounding box of the image rotated with its border padding. For a 100x100
		// image at 5 degrees, the padded side is 106 and 106*(0.9962+0.0872) truncates to 114, so
		// base_x = 7.
		int bound_width = (int) (cosn * (width + PHOTO_BORDER_WIDTH * 2)
				+ sinn * (height + PHOTO_BORDER_WIDTH * 2));
		int bound_height = (int) (sinn * (width + PHOTO_BORDER_WIDTH * 2)
				+ cosn * (height + PHOTO_BORDER_WIDTH * 2));
		float base_x = (bound_width - width) / 2.0f;
		float base_y = (bound_height - height) / 2.0f;
		Bitmap retval = Bitmap.createBitmap(bound_width, bound_height, Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(retval);
		// Rotating about the canvas centre keeps the centred image inside the enlarged bounds.
		c.rotate(clockwise ? rotationAngle : -rotationAngle,
				(float) bound_width / 2, (float) bound_height / 2);
		c.drawBitmap(bitmap, base_x, base_y, sPaint);
		// The stroke is centred on the image edge, so half of the 3-pixel border covers the image
		// and half falls in the padding.
		c.drawRect(base_x, base_y, width + base_x, height + base_y, sStrokePaint);
		return retval;
	}

	public static Bitmap rotateAndFrame(Bitmap bitmap, float rotationAngle)
	{
		// An angle of zero is replaced by a quarter turn.
		if(rotationAngle == 0)
			rotationAngle = 90;

		double radian = Math.toRadians(rotationAngle);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		double cosn = Math.abs(Math.cos(radian));
		double sinn = Math.abs(Math.sin(radian));
		// No border padding is added here, so the box is just the rotated image extent.
		int bound_width = (int) (cosn * (width) + sinn * (height));
		int bound_height = (int) (sinn * (width) + cosn * (height));
		float base_x = (bound_width - width) / 2.0f;
		float base_y = (bound_height - height) / 2.0f;
		Bitmap retval = Bitmap.createBitmap(bound_width, bound_height, Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(retval);
		c.rotate(rotationAngle,
				(float) bound_width / 2, (float) bound_height / 2);
		c.drawBitmap(bitmap, base_x, base_y, sPaint);
		return retval;

	}


	/**
	 * Stretches to the exact size without keeping the aspect ratio, then draws the border inset by
	 * one pixel; anti-aliasing is switched off so the thin rectangle stays crisp.
	 */
	public static Bitmap scaleAndFrameByWidthAndHeight(Bitmap bitmap, float width, float height)
	{
		Bitmap retval = null;
		// A zero width or height returns null.
		if(width != 0 && height != 0)
		{
			retval = Bitmap.createScaledBitmap(bitmap, (int) width,
					(int) height, true);

			Canvas c = new Canvas(retval);
			sStrokePaint.setAntiAlias(false);
			c.drawRect(1, 1, width - 1 - 1, height - 1 - 1, sStrokePaint);
			sStrokePaint.setAntiAlias(true);
		}
		return retval;
	}

	/**
	 * Using the larger factor makes the result cover the target box. For example, 400x200 into
	 * 100x100 gives factors 0.25 and 0.5, so the result is 200x100. A null bitmap or a zero-size
	 * result gives null.
	 */
	public static Bitmap scaleNoFrame(Bitmap bitmap, float fitWidth, float fitHeight)
	{
		Bitmap retval = null;
		if(bitmap != null)
		{
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			float xS = fitWidth / width;
			float yS = fitHeight / height;
			float scale = xS;
			if(yS > scale)
			{
				scale = yS;
			}
			int retwidth = (int) (width * scale);
			int retheight = (int) (height * scale);
			if(retwidth != 0 && retheight != 0)
			{
				try
				{
					retval = Bitmap.createScaledBitmap(bitmap, retwidth,
							retheight, true);
				} catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return retval;
	}

	public static Bitmap scaleImage2FitImage(Bitmap bitmap, int fitWidth,
											 int fitHeight)
	{
		Bitmap retval = scaleNoFrame(bitmap, fitWidth, fitHeight);

		int width = retval.getWidth();
		int height = retval.getHeight();
		// The usual case crops the centre, e.g. 200x100 into 100x100 gives x = 50, y = 0. The
		// stretch branch handles results that truncation left one pixel short.
		if(width >= fitWidth && height >= fitHeight)
		{
			int x = width > fitWidth ? (width - fitWidth) / 2 : 0;
			int y = height > fitHeight ? (height - fitHeight) / 2 : 0;
			retval = Bitmap.createBitmap(retval, x, y, fitWidth, fitHeight);
		} else
		{
			retval = Bitmap
					.createScaledBitmap(retval, fitWidth, fitHeight, true);
		}
		return retval;
	}

	/**
	 * A file URI gives its path, and a content URI gives the MediaStore DATA column of the first
	 * row. Any other scheme returns the whole URI string. Null is returned if the query gives no
	 * cursor, no such column or no rows.
	 */
	public static String getRealPathFromContentURI(Context context, Uri contentUri)
	{
		String realPath = null;
		String scheme = contentUri.getScheme();
		if(ContentResolver.SCHEME_FILE.equals(scheme))
		{
			realPath = contentUri.getPath();
		} else if(ContentResolver.SCHEME_CONTENT.equals(scheme))
		{

			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(contentUri, proj,
					null, null, null);
			if (cursor == null)
				return null;
			try
			{
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				if (column_index >= 0 && cursor.moveToFirst())
					realPath = cursor.getString(column_index);
			} finally
			{
				cursor.close();
			}
		} else
		{
			realPath = contentUri.toString();
		}
		return realPath;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is unchecked under erasure, so the original checked exception propagates
		// unchanged and no ClassCastException occurs.
		throw (T) thrown;
	}

}
