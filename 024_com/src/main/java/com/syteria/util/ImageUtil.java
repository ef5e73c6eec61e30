/*
 * Prepares images for upload and display. Images are measured with bounds-only decodes, a sample
 * size is picked against a size limit, and a copy is written into one of five per-type temporary
 * directories, either as the original bytes or as a rotated, re-encoded JPEG. compressImage gets
 * options from getSizeOpt, opens a fresh stream, and hands both to CompressJPGFile, which calls
 * checkDir before creating its output file. Other helpers rotate, frame, scale, round or notch
 * bitmaps on a Canvas, resolve content uris to paths and format byte counts. Static state covers
 * the directory Files, two shared Paint objects, one Random and a soft-reference cache of rounded
 * bitmaps.
 */
package com.syteria.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import com.tencent.open.util.QZoneContant;
import com.syteria.business.QZoneBusinessService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class ImageUtil
{
  /**
   * compressImage passes these same limits as the literals 670 and 800, and the path overload's
   * retry halves both.
   */
  public static final int MAX_UPLOAD_HEIGHT = 800;
  public static final int MAX_UPLOAD_WIDTH = 670;
  /**
   * As an ARGB int, -1 is opaque white, the colour sStrokePaint is given.
   */
  private static final int PHOTO_BORDER_COLOR = -1;
  /**
   * Matches the stroke width set on sStrokePaint; randomRotateAndFrame adds twice this (6.0F) so
   * the border fits on both sides.
   */
  private static final float PHOTO_BORDER_WIDTH = 3.0F;
  /**
   * randomRotateAndFrame draws a magnitude of 2.5 plus a random fraction of 5.5, so tilts fall in
   * [2.5, 8.0) degrees in either direction.
   */
  private static final float ROTATION_ANGLE_EXTRA = 5.5F;
  private static final float ROTATION_ANGLE_MIN = 2.5F;
  /**
   * These are the type values getDir maps to directories; any other value yields a null directory.
   */
  public static final int TYPE_BLOG = 0;
  public static final int TYPE_CHECKIN = 3;
  public static final int TYPE_GIF = 4;
  public static final int TYPE_MOOD = 1;
  public static final int TYPE_PHOTO = 2;
  /**
   * Only the File objects are built at class load; checkDir creates the directories on disk when a
   * compression starts.
   */
  static File dirblog = new File(QZoneContant.PHOTO_TMPFILE_PATH_BLOG);
  static File dircheckin;
  static File dirgif = new File(QZoneContant.PHOTO_TMPFILE_PATH_GIF);
  static File dirmood = new File(QZoneContant.PHOTO_TMPFILE_PATH_MOOD);
  static File dirphoto = new File(QZoneContant.PHOTO_TMPFILE_PATH_PHOTO);
  /**
   * Created lazily by getRoundedCornerBitmap(Context, int); values are SoftReferences, so the
   * collector may clear an entry and the bitmap is then decoded again.
   */
  private static HashMap resIdToRoundedBitmap;
  /**
   * Flag 3 combines ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG, smoothing bitmaps drawn under a
   * rotated canvas.
   */
  private static final Paint sPaint = new Paint(3);
  private static final Random sRandom;
  /**
   * Shared and mutable: scaleAndFrameByWidthAndHeight switches its anti-aliasing off and back on
   * while drawing.
   */
  private static final Paint sStrokePaint;
  private static HashMap uinToRoundedBitmap = null;

  static
  {
    dircheckin = new File(QZoneContant.PHOTO_TMPFILE_PATH_CHECKIN);
    resIdToRoundedBitmap = null;
    sRandom = new Random();
    sStrokePaint = new Paint(1);
    sStrokePaint.setStrokeWidth(3.0F);
    sStrokePaint.setStyle(Paint.Style.STROKE);
    sStrokePaint.setColor(Color.WHITE);
  }

  /**
   * mkdirs results are ignored, so a directory that cannot be made only shows up later, when
   * createNewFile fails inside CompressJPGFile's try block.
   */
  public static void checkDir()
  {
    if (!dirblog.exists())
      dirblog.mkdirs();
    if (!dirphoto.exists())
      dirphoto.mkdirs();
    if (!dirmood.exists())
      dirmood.mkdirs();
    if (!dirgif.exists())
      dirgif.mkdirs();
    if (!dircheckin.exists())
      dircheckin.mkdirs();
  }

  public static int dip2px(float scale, float dipValue)
  {
    // Adding 0.5 before truncation rounds positive results to nearest, e.g. scale 1.5 and 11 dip
    // give 16.5 + 0.5 = 17 px.
    return (int)(0.5F + dipValue * scale);
  }

  public static int px2dip(float scale, float pxValue)
  {
    // Inverse of dip2px with the same rounding: 17 px at scale 1.5 is 11.33 + 0.5, truncated to
    // 11.
    return (int)(pxValue / scale + 0.5F);
  }

  /**
   * Returns 0 when the image already fits, otherwise the larger of the two side ratios. The stream
   * is consumed by the bounds decode and closed here, so callers must reopen the source for any
   * further read.
   */
  public static double getOptRatio(InputStream inputStream, int maxWidth, int maxHeight)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(inputStream, null, options);
    try
    {
      inputStream.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    int i = options.outWidth;
    int j = options.outHeight;
    // k is the shorter side, m the longer one
    int k;
    int m;
    if (i < j)
    {
      k = i;
      m = j;
    }
    else
    {
      k = j;
      m = i;
    }
    // The longer side is checked against maxWidth and the shorter against maxHeight, so a portrait
    // and a landscape image of equal size get the same result.
    if ((m <= maxWidth) && (k <= maxHeight))
      return 0.0D;
    double d1;
    double d2;
    // For a square image both branches yield the same pair of ratios. Example: 3000x2000 with
    // limits 670x800 gives 3000/670 ≈ 4.48 and 2000/800 = 2.5.
    if (m > k)
    {
      d2 = (double)m / maxWidth;
      d1 = (double)k / maxHeight;
    }
    else
    {
      d2 = (double)k / maxWidth;
      d1 = (double)m / maxHeight;
    }
    // Keeping the larger ratio ensures that dividing by it brings both sides within their limits;
    // the example above returns 4.48.
    if (d2 > d1)
      d1 = d2;
    return d1;
  }

  /**
   * Ratios up to 1.5, including the 0 returned for images that already fit, are not subsampled
   * unless either limit is 1500 or more, in which case the sample size is 2. Larger ratios round
   * up, so 4.48 becomes 5. A second bounds decode then fills outMimeType and the sizes, and
   * inJustDecodeBounds is cleared so the options can drive a real decode.
   */
  public static BitmapFactory.Options getSizeOpt(File file, int maxWidth, int maxHeight)
  {
    try
    {
      BitmapFactory.Options options = new BitmapFactory.Options();
      double d1 = 1.0D;
      if (file != null)
      {
        boolean bool = file.isFile();
        if (bool)
          d1 = getOptRatio(new FileInputStream(file), maxWidth, maxHeight);
      }
      int i;
      if (d1 <= 1.5D)
      {
        if (Math.max(maxWidth, maxHeight) >= 1500)
          i = 2;
        else
          i = 1;
      }
      else
      {
        // round the ratio up to the next whole sample size
        i = (int)d1;
        if (d1 > i)
          i++;
      }
      options.inSampleSize = i;
      options.inJustDecodeBounds = true;
      FileInputStream fileInputStream = new FileInputStream(file);
      BitmapFactory.decodeStream(fileInputStream, null, options);
      fileInputStream.close();
      options.inJustDecodeBounds = false;
      return options;
    }
    catch (Throwable throwable)
    {
      // IO failures such as a missing file leave this method unchanged and undeclared; the String
      // overload catches them and returns null.
      throw rethrow(throwable);
    }
  }

  /**
   * Only the sizes and MIME type are filled; inSampleSize keeps its default and the stream is
   * closed here.
   */
  public static BitmapFactory.Options getSizeOpt(InputStream inputStream)
    throws IOException
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(inputStream, null, options);
    inputStream.close();
    options.inJustDecodeBounds = false;
    return options;
  }

  public static boolean IsSupportImgType(String mimeType)
  {
    // The match ignores case, and null gives false. CompressJPGFile copies a file byte for byte
    // only when its type passes this test.
    return (mimeType != null) && ((mimeType.equalsIgnoreCase("image/jpeg")) || (mimeType.equalsIgnoreCase("image/png")) || (mimeType.equalsIgnoreCase("image/gif")));
  }

  /**
   * Unlike the File overload, there is no 1.5 threshold: the ratio is always rounded up. An image
   * that fits gives ratio 0 and inSampleSize 0, which BitmapFactory treats as 1. The uri is opened
   * twice because getOptRatio consumes and closes the first stream.
   */
  public static BitmapFactory.Options getSizeOpt(Uri uri, Context context, int maxWidth, int maxHeight)
    throws IOException
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    InputStream inputStream = context.getContentResolver().openInputStream(uri);
    double d = getOptRatio(inputStream, maxWidth, maxHeight);
    int i = (int)d;
    if (d > i)
      i++;
    options.inSampleSize = i;
    options.inJustDecodeBounds = true;
    inputStream.close();
    InputStream boundsStream = context.getContentResolver().openInputStream(uri);
    BitmapFactory.decodeStream(boundsStream, null, options);
    boundsStream.close();
    options.inJustDecodeBounds = false;
    return options;
  }

  /**
   * Returns the path of the new file, or null when decoding or writing fails. The caller owns
   * inputStream and closes it; the output stream is closed here on every path.
   */
  private static String CompressJPGFile(InputStream inputStream, BitmapFactory.Options options, File dir, String srcPath)
  {
    int degree = 0;
    // The output name is the current time in milliseconds inside the per-type directory; if that
    // file already exists a random suffix is added until a new file can be created.
    String str1 = dir.getAbsolutePath() + File.separatorChar + new Date().getTime();
    File outFile = new File(str1);
    OutputStream outputStream = null;
    try
    {
      checkDir();
      // createNewFile returns false when the name is taken, so the loop keeps adding fresh random
      // suffixes until it creates a new file.
      while (!outFile.createNewFile())
      {
        str1 = dir.getAbsolutePath() + File.separatorChar + new Date().getTime() + "_" + sRandom.nextInt(Integer.MAX_VALUE);
        outFile = new File(str1);
      }
      outputStream = new FileOutputStream(outFile);
      // outMimeType comes from the bounds decode in getSizeOpt, so options must have passed
      // through one of those methods first.
      if ((options.inSampleSize <= 1) && (IsSupportImgType(options.outMimeType)))
      {
        // small enough and in a supported format: copy the bytes unchanged
        byte[] buffer = new byte[1024];
        while (true)
        {
          int i = inputStream.read(buffer);
          if (i == -1)
            break;
          outputStream.write(buffer, 0, i);
        }
      }
      else
      {
        // RGB_565 halves pixel memory compared with ARGB_8888 and drops alpha, which JPEG output
        // cannot keep anyway. The purgeable flags let older platforms reclaim the pixel memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = null;
        try
        {
          bitmap = BitmapFactory.decodeStream(inputStream, null, options);
          // EXIF orientation can only be read from a file path. The Uri overload of compressImage
          // passes null, so its output is never rotated; ExifInterface exists from ECLAIR on.
          if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) && (srcPath != null))
            degree = readPictureDegree(srcPath);
          if (degree != 0)
          {
            Bitmap rotated = rotate(bitmap, degree);
            // rotate returns its input when it did not rotate, so the original is recycled only
            // when a separate bitmap replaced it.
            if ((bitmap != null) && (rotated != bitmap))
              bitmap.recycle();
            bitmap = rotated;
          }
        }
        catch (OutOfMemoryError e)
        {
        }
        // An OutOfMemoryError during decoding leaves bitmap null and makes this method return
        // null, which is what triggers the smaller retry in compressImage(Context, String, int).
        if (bitmap == null)
          return null;
        // Re-encoded output is always JPEG at quality 60, whatever the source format was.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
        bitmap.recycle();
      }
      // Closing before returning ensures the file is complete when its path is handed out; the
      // second close in finally then has no effect.
      outputStream.close();
      return str1;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      if (outputStream != null)
      {
        try
        {
          outputStream.close();
        }
        catch (IOException e)
        {
        }
      }
    }
  }

  /**
   * Maps the standard EXIF orientation values 3, 6 and 8 to 180, 90 and 270 degrees. The
   * missing-tag default of 1, the mirrored values and any read failure all give 0.
   */
  public static int readPictureDegree(String path)
  {
    int i = 0;
    try
    {
      ExifInterface exifInterface = new ExifInterface(path);
      switch (exifInterface.getAttributeInt("Orientation", 1))
      {
      case 3:
        i = 180;
        break;
      case 6:
        i = 90;
        break;
      case 8:
        i = 270;
        break;
      default:
        break;
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return i;
  }

  /**
   * Rotates about the centre with filtering, and createBitmap sizes the result to the rotated
   * bounds, so 90 degrees swaps width and height. The input comes back unchanged for degree 0, a
   * null bitmap or an OutOfMemoryError, so callers compare identity before recycling.
   */
  public static Bitmap rotate(Bitmap bitmap, int degree)
  {
    Bitmap result = bitmap;
    if ((degree != 0) && (bitmap != null))
    {
      Matrix matrix = new Matrix();
      matrix.setRotate(degree, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
      try
      {
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        result = bitmap;
        if (bitmap != rotated)
          result = rotated;
      }
      catch (OutOfMemoryError e)
      {
        result = bitmap;
      }
    }
    return result;
  }

  /**
   * Returns null on any failure, with the stream closed in finally.
   */
  public static String compressImage(Context context, Uri uri, int type)
  {
    String str = null;
    InputStream inputStream = null;
    try
    {
      BitmapFactory.Options options = getSizeOpt(uri, context, 670, 800);
      inputStream = context.getContentResolver().openInputStream(uri);
      str = CompressJPGFile(inputStream, options, getDir(type), null);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (inputStream != null)
      {
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
        }
      }
    }
    return str;
  }

  /**
   * A missing file or any exception yields null. If the first pass fails, the file is reopened and
   * compressed with half-size limits. For 3000x2000 that moves the sample size from 5 (ratio 4.48)
   * to 9 (3000/335 ≈ 8.96 rounded up).
   */
  public static String compressImage(Context context, String path, int type)
  {
    InputStream inputStream = null;
    try
    {
      File file = new File(path);
      if (!file.exists())
        return null;
      BitmapFactory.Options options = getSizeOpt(file, 670, 800);
      inputStream = new FileInputStream(file);
      String str1 = CompressJPGFile(inputStream, options, getDir(type), path);
      if (str1 == null)
      {
        // retry with half the size limits
        inputStream.close();
        inputStream = new FileInputStream(file);
        return CompressJPGFile(inputStream, getSizeOpt(file, 335, 400), getDir(type), path);
      }
      return str1;
    }
    catch (Exception e)
    {
      return null;
    }
    finally
    {
      if (inputStream != null)
      {
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
        }
      }
    }
  }

  public static InputStream getInputStream(String path, Context context)
  {
    InputStream inputStream;
    try
    {
      // When the content resolver cannot open the text as a uri, for example a bare path with no
      // scheme, the catch below opens it as a file instead. The result is null when both fail, and
      // the caller must close any stream returned.
      Uri uri = Uri.parse(path);
      inputStream = context.getContentResolver().openInputStream(uri);
    }
    catch (Exception e)
    {
      // not openable as a uri: fall back to a plain file path
      File file = new File(path);
      try
      {
        inputStream = new FileInputStream(file);
      }
      catch (FileNotFoundException e1)
      {
        e1.printStackTrace();
        inputStream = null;
      }
    }
    return inputStream;
  }

  /**
   * An unknown type gives null; both compressImage methods then catch the resulting exception from
   * CompressJPGFile and return null.
   */
  public static File getDir(int type)
  {
    File dir;
    switch (type)
    {
    case 0:
      dir = dirblog;
      break;
    case 1:
      dir = dirmood;
      break;
    case 2:
      dir = dirphoto;
      break;
    case 3:
      dir = dircheckin;
      break;
    case 4:
      dir = dirgif;
      break;
    default:
      dir = null;
      break;
    }
    return dir;
  }

  /**
   * The stream is neither closed nor rewound, and inJustDecodeBounds stays true, so the options
   * must be changed before any pixel decode.
   */
  public static BitmapFactory.Options getImageOptions(InputStream inputStream)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(inputStream, null, options);
    return options;
  }

  /**
   * Decodes the file with default options when it exists, otherwise returns null.
   */
  public static Bitmap getLimitSizeBitmap(String path)
  {
    getSizeOpt(path, QZoneBusinessService.screen_width, QZoneBusinessService.screen_height);
    if (new File(path).exists())
      return BitmapFactory.decodeFile(path);
    return null;
  }

  public static Bitmap getLimitSizeBitmap(String path, int maxWidth, int maxHeight)
  {
    // The sample size comes from getSizeOpt(File, int, int), so the decoded bitmap is at most
    // about maxWidth by maxHeight with its longer side matched to maxWidth.
    BitmapFactory.Options options = getSizeOpt(path, maxWidth, maxHeight);
    return BitmapFactory.decodeFile(path, options);
  }

  /**
   * Exceptions from the File overload become null here, but Errors such as OutOfMemoryError still
   * propagate.
   */
  public static BitmapFactory.Options getSizeOpt(String path, int maxWidth, int maxHeight)
  {
    try
    {
      BitmapFactory.Options options = getSizeOpt(new File(path), maxWidth, maxHeight);
      return options;
    }
    catch (Exception e)
    {
    }
    return null;
  }

  public static Bitmap randomRotateAndFrame(Bitmap bitmap)
  {
    // The coin flip sets the tilt direction. Example: a 100x100 bitmap tilted 5 degrees is framed
    // to 106x106. Its rotated bounding box is 106·0.087 + 106·0.996 ≈ 114.8, truncated to 114, so
    // the image is drawn at offset (114 − 100) / 2 = 7.
    int i = sRandom.nextFloat() >= 0.5F ? 1 : 0;
    float f1 = 2.5F + sRandom.nextFloat() * 5.5F;
    float f2 = i != 0 ? 1.0F : -1.0F;
    float f3 = f2 * f1;
    double d1 = Math.toRadians(f3);
    int j = bitmap.getWidth();
    int k = bitmap.getHeight();
    double d2 = Math.abs(Math.cos(d1));
    double d3 = Math.abs(Math.sin(d1));
    // size including the border on both sides
    int framedWidth = (int)(j + 6.0F);
    int framedHeight = (int)(k + 6.0F);
    int m = (int)(framedHeight * d3 + framedWidth * d2);
    int n = (int)(framedWidth * d3 + framedHeight * d2);
    float f4 = (m - j) / 2.0F;
    float f5 = (n - k) / 2.0F;
    Bitmap result = Bitmap.createBitmap(m, n, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    // The canvas is rotated before drawing, so both the bitmap and its border turn about the
    // centre of the output.
    canvas.rotate(f3, m / 2.0F, n / 2.0F);
    Paint paint = sPaint;
    canvas.drawBitmap(bitmap, f4, f5, paint);
    // The 3-pixel stroke is centred on the image edge, half over the picture and half into the
    // margin added above.
    canvas.drawRect(f4, f5, f4 + j, f5 + k, sStrokePaint);
    return result;
  }

  /**
   * Uses the same bounding-box arithmetic without a border, and 0 degrees is replaced by 90.
   * Example: 200x100 at 90 degrees gives a 100x200 output with the source drawn at (−50, 50)
   * before the canvas rotation.
   */
  public static Bitmap rotateAndFrame(Bitmap bitmap, float degrees)
  {
    float f1 = degrees;
    if (f1 == 0.0F)
      f1 = 90.0F;
    double d1 = Math.toRadians(f1);
    int i = bitmap.getWidth();
    int j = bitmap.getHeight();
    double d2 = Math.abs(Math.cos(d1));
    double d3 = Math.abs(Math.sin(d1));
    int k = (int)(j * d3 + i * d2);
    int m = (int)(i * d3 + j * d2);
    float f2 = (k - i) / 2.0F;
    float f3 = (m - j) / 2.0F;
    Bitmap result = Bitmap.createBitmap(k, m, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    canvas.rotate(f1, k / 2.0F, m / 2.0F);
    Paint paint = sPaint;
    canvas.drawBitmap(bitmap, f2, f3, paint);
    return result;
  }

  public static Bitmap scaleAndFrameByWidthAndHeight(Bitmap bitmap, float width, float height)
  {
    Bitmap result = null;
    // Either zero target size returns null. Otherwise the bitmap is stretched to exactly width by
    // height, without keeping its aspect ratio.
    if ((width == 0.0F) || (height == 0.0F))
      return result;
    result = Bitmap.createScaledBitmap(bitmap, (int)width, (int)height, true);
    Canvas canvas = new Canvas(result);
    Paint paint = sStrokePaint;
    sStrokePaint.setAntiAlias(false);
    // For width 100 the rectangle runs from 1 to 98. Anti-aliasing on the shared paint is off only
    // for this draw and is restored just after.
    canvas.drawRect(1.0F, 1.0F, width - 1.0F - 1.0F, height - 1.0F - 1.0F, paint);
    paint.setAntiAlias(true);
    return result;
  }

  public static Bitmap scaleNoFrame(Bitmap bitmap, float width, float height)
  {
    Bitmap result = null;
    if (bitmap != null)
    {
      int i = bitmap.getWidth();
      int j = bitmap.getHeight();
      // The larger factor makes the result cover both targets while keeping aspect. Example:
      // 400x300 toward 100x100 gives max(0.25, 0.333) and a 133x100 result. A zero-sized result or
      // a scaling exception returns null.
      float f = Math.max(width / i, height / j);
      int k = (int)(i * f);
      int m = (int)(j * f);
      if ((k != 0) && (m != 0))
      {
        try
        {
          result = Bitmap.createScaledBitmap(bitmap, k, m, true);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  /**
   * A fixed table for inputs 0 to 11; any other value returns the sentinel -99999, so callers
   * should check for it before using the result as a resource id.
   */
  public static int getAstroImageId(byte astro)
  {
    int i;
    switch (astro)
    {
    case 0:
      i = 2130839158;
      break;
    case 1:
      i = 2130839167;
      break;
    case 2:
      i = 2130839161;
      break;
    case 3:
      i = 2130839160;
      break;
    case 4:
      i = 2130839163;
      break;
    case 5:
      i = 2130839168;
      break;
    case 6:
      i = 2130839162;
      break;
    case 7:
      i = 2130839166;
      break;
    case 8:
      i = 2130839165;
      break;
    case 9:
      i = 2130839159;
      break;
    case 10:
      i = 2130839157;
      break;
    case 11:
      i = 2130839164;
      break;
    default:
      i = -99999;
      break;
    }
    return i;
  }

  /**
   * Dividing both sides by the larger ratio fits the image inside the bounds and keeps its aspect.
   * Example: 1000x500 into 200x200 gives ratios 5 and 2.5, so 200x100. A ratio below 1 enlarges
   * the image.
   */
  public static double calcScaledRatio(int width, int height, int maxWidth, int maxHeight)
  {
    double d1 = (double)width / maxWidth;
    double d2 = (double)height / maxHeight;
    if (d1 >= d2)
      return d1;
    return d2;
  }

  public static synchronized Bitmap getScaledBitmap(Bitmap bitmap, int maxWidth, int maxHeight)
  {
    Bitmap result;
    if (bitmap == null)
    {
      result = null;
    }
    else
    {
      double d = calcScaledRatio(bitmap.getWidth(), bitmap.getHeight(), maxWidth, maxHeight);
      // Scaling is unfiltered, and the class lock serialises this with the other synchronized
      // decode and size helpers.
      result = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() / d), (int)(bitmap.getHeight() / d), false);
    }
    return result;
  }

  public static synchronized boolean isFrameTooLarge(Bitmap bitmap)
  {
    boolean bool = false;
    if (bitmap != null)
    {
      int i = bitmap.getWidth();
      int j = bitmap.getHeight();
      int k = QZoneBusinessService.screen_width;
      int m = QZoneBusinessService.screen_height;
      // larger screens allow larger frames
      int n;
      // The pixel budget depends on screen area. Example: on a 480x800 screen (384000) a 600x800
      // bitmap has exactly 480000 pixels, which does not exceed the budget, so the result is
      // false.
      if (k * m >= 384000)
        n = 480000;
      else
        n = 250000;
      if (i * j > n)
        bool = true;
    }
    return bool;
  }

  /** The file path of a picture's content uri; null when it is no image file. */
  public static String getPicPathFromContentURI(Context context, Uri contentUri)
  {
    if (contentUri == null)
      return null;
    // For schemes other than file and content the lookup returns the uri text itself, which is
    // then tested as a path.
    String picPath = getRealPathFromContentURI(context, contentUri);
    if ((picPath == null) || (!isImageFile(picPath)))
      picPath = null;
    return picPath;
  }

  /** Whether the file decodes as an image (its bounds only). */
  public static boolean isImageFile(String path)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    try
    {
      BitmapFactory.decodeFile(path, options);
    }
    catch (OutOfMemoryError e)
    {
    }
    // A failed decode leaves these sizes non-positive, so both must be above zero.
    return (options.outWidth > 0) && (options.outHeight > 0);
  }

  public static boolean isImageFile(Context context, Uri uri)
  {
    boolean bool = false;
    InputStream inputStream = null;
    try
    {
      inputStream = context.getContentResolver().openInputStream(uri);
      byte[] header = new byte[2];
      // Reads up to two bytes; an empty stream skips the check and counts as an image, while a
      // failure to open gives false.
      if (inputStream.read(header) != -1)
      {
        // the first two bytes as unsigned decimals identify the format
        String str = "";
        for (int i = 0; i < header.length; i++)
          str = str + Integer.toString(0xFF & header[i]);
        switch (Integer.parseInt(str))
        {
        case 6677:
        case 7173:
        case 13780:
        case 255216:
          break;
        default:
        {
          String message = "unknown type: " + str;
          return bool;
        }
        }
      }
      bool = true;
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (inputStream != null)
      {
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
        }
      }
    }
    return bool;
  }

  /**
   * file uris give their path directly. content uris are queried for the _data column, with null
   * when the query, column or first row is missing. Any other scheme, or none, returns the uri
   * text unchanged.
   */
  public static String getRealPathFromContentURI(Context context, Uri uri)
  {
    String str = uri.getScheme();
    if ("file".equals(str))
      return uri.getPath();
    if ("content".equals(str))
    {
      String[] projection = new String[1];
      projection[0] = "_data";
      Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
      if (cursor == null)
        return null;
      String str2 = null;
      try
      {
        int i = cursor.getColumnIndex("_data");
        if ((i >= 0) && (cursor.moveToFirst()))
          str2 = cursor.getString(i);
      }
      finally
      {
        cursor.close();
      }
      return str2;
    }
    return uri.toString();
  }

  public static Bitmap getRoundedCornerBitmap(Bitmap bitmap)
  {
    Bitmap result = null;
    if (bitmap == null)
      return result;
    int i = bitmap.getWidth();
    int j = bitmap.getHeight();
    result = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    Rect rect = new Rect(0, 0, i, j);
    RectF rectF = new RectF(rect);
    // corner radius grows with the shorter side
    float f1 = Math.min(i, j) / 50.0F;
    float f2 = 3.0F;
    if (f1 > 0.0F)
      f2 = f1 * 3.0F;
    paint.setAntiAlias(true);
    canvas.drawRoundRect(rectF, f2, f2, paint);
    // The mask must be drawn first: SRC_IN then keeps source pixels only where the rounded
    // rectangle is opaque, leaving the corners transparent.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);
    return result;
  }

  public static Bitmap drawabletoBitmap(Drawable drawable)
  {
    Bitmap bitmap = null;
    if (drawable != null)
    {
      int i = drawable.getIntrinsicWidth();
      int j = drawable.getIntrinsicHeight();
      // -1 is PixelFormat.OPAQUE, so opaque drawables use RGB_565 and all others keep alpha with
      // ARGB_8888.
      Bitmap.Config config = drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
      bitmap = Bitmap.createBitmap(i, j, config);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, i, j);
      drawable.draw(canvas);
    }
    return bitmap;
  }

  public static Bitmap getRoundedCornerBitmap(Drawable drawable)
  {
    // A null drawable gives a null bitmap and therefore a null result.
    return getRoundedCornerBitmap(drawabletoBitmap(drawable));
  }

  public static Bitmap getRoundedCornerBitmap(Context context, int resId)
  {
    if (resIdToRoundedBitmap == null)
      resIdToRoundedBitmap = new HashMap();
    if (resIdToRoundedBitmap.containsKey(Integer.valueOf(resId)))
    {
      SoftReference softReference = (SoftReference)resIdToRoundedBitmap.get(Integer.valueOf(resId));
      // A reference cleared by the collector falls through to a fresh decode, whose result
      // replaces the map entry.
      if ((softReference != null) && (softReference.get() != null))
        return (Bitmap)softReference.get();
    }
    Bitmap bitmap = getRoundedCornerBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
    resIdToRoundedBitmap.put(Integer.valueOf(resId), new SoftReference(bitmap));
    return bitmap;
  }

  public static String sizeFormat(long size)
  {
    double d = size;
    String str1 = "B";
    if (size >= 1024L)
    {
      str1 = "K";
      // l1 holds the value in hundredths of the current unit
      long l1 = 100L * size / 1024L;
      if (l1 >= 102400L)
      {
        long l2 = 1024L;
        l1 /= l2;
        str1 = "M";
      }
      // Each step divides by 1024 once the value reaches 1024 units (102400 hundredths). Example:
      // 5,000,000 bytes gives 488281, then 476 hundredths of a megabyte, formatted to one digit as
      // 4.8M. Anything larger stays in G.
      if (l1 >= 102400L)
      {
        long l3 = 1024L;
        l1 /= l3;
        str1 = "G";
      }
      d = l1 / 100.0D;
    }
    // The decimal separator follows the default locale.
    NumberFormat numberFormat = NumberFormat.getInstance();
    numberFormat.setMaximumFractionDigits(1);
    return numberFormat.format(d) + str1;
  }

  public static Bitmap snipoffTicket(Bitmap bitmap, int percent, int notchHeight, int notchWidth)
  {
    Bitmap result = null;
    if (bitmap == null)
      return result;
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint(1);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(6.0F);
    paint.setTextSize(16.0F);
    Path path = new Path();
    canvas.save();
    path.reset();
    canvas.clipPath(path);
    // right edge of the triangular notch cut into the bottom edge
    int i = (int)(0.0D + width * percent / 100.0D) + notchWidth / 2;
    path.moveTo(0.0F, 0.0F);
    path.lineTo(width + 0, 0.0F);
    path.lineTo(width + 0, height + 0);
    path.lineTo(i, height + 0);
    path.lineTo(i - notchWidth / 2, height + 0 - notchHeight);
    path.lineTo(i - notchWidth, height + 0);
    path.lineTo(0.0F, height + 0);
    path.lineTo(0.0F, 0.0F);
    // REPLACE discards the earlier clip and clips to the polygon alone. Pixels outside it stay
    // transparent because the new ARGB_8888 bitmap starts cleared.
    canvas.clipPath(path, Region.Op.REPLACE);
    canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
    // restore undoes the clip saved at the start, though the canvas is not used again.
    canvas.restore();
    return result;
  }

  public static synchronized Bitmap safeDecodeStream(Context context, Uri uri, int maxWidth, int maxHeight)
    throws IOException
  {
    int i = 1;
    Bitmap bitmap;
    try
    {
      BitmapFactory.Options options = new BitmapFactory.Options();
      ContentResolver contentResolver = context.getContentResolver();
      // A dimension whose limit is 0 or less is ignored; with both ignored, the image is decoded
      // at full size.
      if ((maxWidth > 0) || (maxHeight > 0))
      {
        InputStream boundsStream = contentResolver.openInputStream(uri);
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(boundsStream, null, options);
        boundsStream.close();
        int j = options.outWidth;
        int k = options.outHeight;
        // double the sample size while halving still meets the requested bounds
        while (((maxWidth <= 0) || (j / 2 >= maxWidth)) && ((maxHeight <= 0) || (k / 2 >= maxHeight)))
        {
          j /= 2;
          k /= 2;
          i *= 2;
        }
      }
      options.inJustDecodeBounds = false;
      options.inSampleSize = i;
      InputStream inputStream = contentResolver.openInputStream(uri);
      try
      {
        bitmap = BitmapFactory.decodeStream(inputStream, null, options);
      }
      finally
      {
        inputStream.close();
      }
    }
    catch (OutOfMemoryError e)
    {
      e.printStackTrace();
      bitmap = null;
    }
    return bitmap;
  }

  public static synchronized Bitmap safeDecodeStream(Context context, String path, int maxWidth, int maxHeight)
    throws IOException
  {
    // The file uri is opened by the content resolver like any other, so this overload shares the
    // sampling and the class lock.
    return safeDecodeStream(context, Uri.fromFile(new File(path)), maxWidth, maxHeight);
  }

  // lets checked exceptions pass through methods that do not declare them
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
    throws T
  {
    // The cast to T is erased, so no check happens and the original throwable leaves unchanged;
    // the RuntimeException return type only lets callers write throw rethrow(...) for the
    // compiler's flow analysis.
    throw (T)throwable;
  }
}
