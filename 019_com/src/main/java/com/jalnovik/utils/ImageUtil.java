/*
 * Turns a picked image, given as a content Uri or a file path, into a downsampled copy written to
 * a temporary directory chosen by an integer type, and returns the new file's path. compressImage
 * sizes the source through getSizeOpt, which gets a scale factor from getOptRatio and the mime
 * type from a bounds-only decode, then hands a fresh stream to CompressImageFile, which either
 * copies the bytes unchanged or decodes and re-encodes them as JPEG. The directory Files are built
 * once in the static initializer and created on disk by checkDir before each write. The remaining
 * methods are standalone helpers for scaling, center-cropping, drawable conversion and resolving
 * content Uris to file paths.
 */
package com.jalnovik.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jalnovik.app.QzoneConstant;
import com.jalnovik.proxy.operation.model.QZoneImageSizeStrategy;
import com.tencent.component.debug.ExceptionTracer;
import com.tencent.component.media.utils.BitmapUtils;
import com.tencent.component.utils.ImageUtil.Size;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class ImageUtil
{
  static File dirblog;
  static File dirphoto;
  static File dirmood;
  static File dirgif;
  static File dircheckin;
  static File dirothers;
  static File dirdynamicalbum;
  /**
   * Supplies the suffix CompressImageFile appends when a file named by the current timestamp
   * already exists.
   */
  private static final Random sRandom = new Random();
  /**
   * Flag value 3 combines anti-aliasing and bitmap filtering.
   */
  private static final Paint sPaint = new Paint(3);
  /**
   * Anti-aliased paint that the static initializer turns into a 3-pixel white stroke.
   */
  private static final Paint sStrokePaint = new Paint(1);
  private static HashMap<Integer, SoftReference<Bitmap>> resIdToRoundedBitmap = null;

  /**
   * Maps type codes 0 to 5 onto their temp directories; any other value, negative included, falls
   * back to the others directory.
   */
  public static File getDir(int type)
  {
    File dir = null;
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
    case 5:
      dir = dirdynamicalbum;
      break;
    default:
      dir = dirothers;
    }
    return dir;
  }

  /**
   * Answers from a bounds-only decode, so no pixel memory is allocated.
   */
  public static boolean isPNGFile(String path)
  {
    BitmapFactory.Options options = BitmapUtils.getOptions();
    options.inJustDecodeBounds = true;
    try
    {
      BitmapFactory.decodeFile(path, options);
    }
    catch (OutOfMemoryError e)
    {
    }
    // A swallowed OutOfMemoryError or an unreadable path leaves no PNG mime type, so the answer is
    // false rather than an exception.
    return "image/png".equalsIgnoreCase(options.outMimeType);
  }

  public static String compressImage(Context context, Uri uri, int type)
  {
    String result;
    InputStream inputStream = null;
    try
    {
      Size netSize = getNetSize(new Size(640, 640));
      BitmapFactory.Options options = getSizeOpt(uri, context, netSize.width, netSize.height);
      // Opened only after getSizeOpt returns, because getSizeOpt opens and closes its own streams;
      // this stream is the one consumed by the copy or decode.
      inputStream = context.getContentResolver().openInputStream(uri);
      // The PNG test decodes uri.getPath() as a file path; when that path yields no PNG mime type
      // the JPEG route is taken.
      if ((uri != null) && (uri.getPath() != null) && (isPNGFile(uri.getPath())))
        result = CompressPNGFile(inputStream, options, getDir(type));
      else
        result = CompressJPGFile(inputStream, options, getDir(type));
    }
    catch (Exception e)
    {
      // Any failure, including an unopenable Uri, makes the method return null.
      e.printStackTrace();
      return null;
    }
    finally
    {
      if (inputStream != null)
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
        }
    }
    return result;
  }

  /**
   * Returns null for a null or missing path; a failed first pass is retried at 320x320, and every
   * exception yields null.
   */
  public static String compressImage(Context context, String fileUrl, int type)
  {
    if (fileUrl == null)
      return null;
    String result = null;
    InputStream inputStream = null;
    try
    {
      File file = new File(fileUrl);
      if (!file.exists())
        return null;
      Size netSize = getNetSize(new Size(640, 640));
      BitmapFactory.Options options = getSizeOpt(file, netSize.width, netSize.height);
      inputStream = new FileInputStream(file);
      if (isPNGFile(fileUrl))
        result = CompressPNGFile(inputStream, options, getDir(type));
      else
        result = CompressJPGFile(inputStream, options, getDir(type));
      if (result == null)
      {
        // retry once at a lower resolution as JPEG
        inputStream.close();
        // The first stream was already read to its end by the failed attempt, so a new one is
        // needed.
        inputStream = new FileInputStream(file);
        options = getSizeOpt(file, 320, 320);
        result = CompressJPGFile(inputStream, options, getDir(type));
      }
    }
    catch (Exception e)
    {
      return null;
    }
    finally
    {
      if (inputStream != null)
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
        }
    }
    return result;
  }

  /**
   * Reads only the image bounds and returns how many times too large it is, or 0.0 when it already
   * fits. Example: 4000x3000 against 640x640 gives 4000/640 = 6.25 and 3000/640 = 4.6875, so 6.25
   * is returned. The given stream is closed here.
   */
  public static double getOptRatio(InputStream inputStream, int maxWidth, int maxHeight)
  {
    BitmapFactory.Options options = BitmapUtils.getOptions();
    options.inJustDecodeBounds = true;
    try
    {
      BitmapFactory.decodeStream(inputStream, null, options);
      inputStream.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (OutOfMemoryError e)
    {
    }
    int longSide = options.outWidth;
    int shortSide = options.outHeight;
    // Orientation is ignored: the longer side is always checked against maxWidth, so portrait and
    // landscape images get the same ratio.
    if (longSide < shortSide)
    {
      int tmp = longSide;
      longSide = shortSide;
      shortSide = tmp;
    }
    if ((longSide <= maxWidth) && (shortSide <= maxHeight))
      return 0.0D;
    double widthRatio;
    double heightRatio;
    if (longSide > shortSide)
    {
      widthRatio = (double) longSide / maxWidth;
      heightRatio = (double) shortSide / maxHeight;
    }
    else
    {
      widthRatio = (double) shortSide / maxWidth;
      heightRatio = (double) longSide / maxHeight;
    }
    if (widthRatio > heightRatio)
      return widthRatio;
    return heightRatio;
  }

  public static BitmapFactory.Options getSizeOpt(File file, int maxWidth, int maxHeight)
    throws IOException
  {
    BitmapFactory.Options options = BitmapUtils.getOptions();
    double ratio = 1.0D;
    if ((file != null) && (file.isFile()))
      ratio = getOptRatio(new FileInputStream(file), maxWidth, maxHeight);
    // A ratio up to 1.5, including 0.0 for an image that fits, keeps full size unless the
    // requested box reaches 1500 pixels, which forces halving. Larger ratios round to nearest:
    // 6.25 becomes (int)6.75 = 6.
    if (ratio <= 1.5D)
    {
      if (Math.max(maxWidth, maxHeight) >= 1500)
        options.inSampleSize = 2;
      else
        options.inSampleSize = 1;
    }
    else
      options.inSampleSize = ((int)(0.5D + ratio));
    options.inJustDecodeBounds = true;
    // Decodes the bounds again on a new stream to fill outMimeType and the output dimensions for
    // the sample size just chosen.
    InputStream inputStream = new FileInputStream(file);
    try
    {
      BitmapFactory.decodeStream(inputStream, null, options);
    }
    catch (OutOfMemoryError e)
    {
    }
    inputStream.close();
    // Cleared so the caller's decode with these options produces pixels.
    options.inJustDecodeBounds = false;
    return options;
  }

  public static boolean IsSupportImgType(String mimeType)
  {
    if ((mimeType != null) && ((mimeType.equalsIgnoreCase("image/jpeg")) || (mimeType.equalsIgnoreCase("image/png")) || (mimeType.equalsIgnoreCase("image/gif"))))
      return true;
    return false;
  }

  /**
   * Same as the File overload, but the ratio is rounded up rather than to nearest: 6.25 gives a
   * sample size of 7. An image that fits gives ratio 0.0 and sample size 0, which
   * CompressImageFile treats like 1.
   */
  public static BitmapFactory.Options getSizeOpt(Uri uri, Context context, int maxWidth, int maxHeight)
    throws IOException
  {
    BitmapFactory.Options options = BitmapUtils.getOptions();
    InputStream inputStream = context.getContentResolver().openInputStream(uri);
    double ratio = getOptRatio(inputStream, maxWidth, maxHeight);
    // round the ratio up to the next whole sample size
    int sampleSize = (int)ratio;
    if (ratio > sampleSize)
      sampleSize++;
    options.inSampleSize = sampleSize;
    options.inJustDecodeBounds = true;
    inputStream.close();
    // getOptRatio closed the first stream, so the Uri is opened again for the bounds pass.
    inputStream = context.getContentResolver().openInputStream(uri);
    try
    {
      BitmapFactory.decodeStream(inputStream, null, options);
    }
    catch (OutOfMemoryError e)
    {
    }
    inputStream.close();
    options.inJustDecodeBounds = false;
    return options;
  }

  private static String CompressJPGFile(InputStream inputStream, BitmapFactory.Options options, File dir)
  {
    return CompressImageFile(inputStream, options, dir, Bitmap.CompressFormat.JPEG);
  }

  private static String CompressPNGFile(InputStream inputStream, BitmapFactory.Options options, File dir)
  {
    return CompressImageFile(inputStream, options, dir, Bitmap.CompressFormat.PNG);
  }

  /**
   * Returns the absolute path of the written file, or null when creating, decoding or writing
   * fails. The options must come from getSizeOpt so that inSampleSize and outMimeType are set.
   */
  private static String CompressImageFile(InputStream inputStream, BitmapFactory.Options options, File dir, Bitmap.CompressFormat format)
  {
    // The file name is the current time in milliseconds; if that file already exists a random
    // suffix is added until a new file can be created.
    String fileName = dir.getAbsolutePath() + File.separatorChar + new Date().getTime();
    File destFile = new File(fileName);
    OutputStream outputStream = null;
    try
    {
      // Creates all temp directories first, otherwise createNewFile would fail on a missing
      // parent.
      checkDir();
      // createNewFile returns false for an existing name, so the loop keeps retrying with
      // timestamp plus random suffix until it gets a new file.
      while (!destFile.createNewFile())
      {
        fileName = dir.getAbsolutePath() + File.separatorChar + new Date().getTime() + "_" + sRandom.nextInt(Integer.MAX_VALUE);
        destFile = new File(fileName);
      }
      outputStream = new FileOutputStream(destFile);
      // With no downsampling and a JPEG, PNG or GIF source the bytes are copied unchanged, keeping
      // the original encoding and any animation.
      if ((options.inSampleSize <= 1) && (IsSupportImgType(options.outMimeType)))
      {
        // no downsampling needed: copy the source bytes as they are
        byte[] buffer = new byte[1024];
        while (true)
        {
          int length = inputStream.read(buffer);
          if (length == -1)
            break;
          outputStream.write(buffer, 0, length);
        }
      }
      else
      {
        // RGB_565 uses 2 bytes per pixel instead of 4, dropping alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap destBitmap = null;
        try
        {
          destBitmap = BitmapFactory.decodeStream(inputStream, null, options);
        }
        catch (OutOfMemoryError e)
        {
          ExceptionTracer.getInstance().report(e);
        }
        // A null result makes compressImage(String) retry at 320x320.
        if (destBitmap == null)
          return null;
        int quality = 60;
        destBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        destBitmap.recycle();
      }
      outputStream.close();
      return fileName;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      if (outputStream != null)
        try
        {
          outputStream.close();
        }
        catch (IOException e)
        {
        }
    }
  }

  /**
   * Scales by the larger factor so the result covers the whole target box. Example: 200x100 into
   * 50x50 gives scale max(0.25, 0.5) = 0.5, producing 100x50.
   */
  public static Bitmap scaleNoFrame(Bitmap bitmap, float width, float height)
  {
    if (bitmap == null)
      return null;
    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight = bitmap.getHeight();
    float scale = Math.max(width / bitmapWidth, height / bitmapHeight);
    int scaledWidth = (int)(bitmapWidth * scale);
    int scaledHeight = (int)(bitmapHeight * scale);
    // Very small targets can truncate a side to 0, which createScaledBitmap rejects, so null is
    // returned then.
    if ((scaledWidth != 0) && (scaledHeight != 0))
      try
      {
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    return null;
  }

  /**
   * Scales to cover the box, then cuts the centered square whose side is the shorter scaled side.
   * Example: 200x100 with 50x50 scales to 100x50, then beginX = (100 - 50) / 2 = 25 and the square
   * is 50x50.
   */
  public static Bitmap cropCenterSquare(Bitmap bitmap, int fitWidth, int fitHeight)
  {
    int beginX = 0;
    int beginY = 0;
    if (bitmap == null)
      return null;
    Bitmap scaledBitmap = scaleNoFrame(bitmap, fitWidth, fitHeight);
    // If scaling fails the original bitmap comes back uncropped.
    if (scaledBitmap == null)
      return bitmap;
    int scaledWidth = scaledBitmap.getWidth();
    int scaledHeight = scaledBitmap.getHeight();
    if (scaledWidth == scaledHeight)
      return scaledBitmap;
    int length;
    if (scaledWidth > scaledHeight)
    {
      beginX = (scaledWidth - scaledHeight) / 2;
      length = scaledHeight;
    }
    else
    {
      beginY = (scaledHeight - scaledWidth) / 2;
      length = scaledWidth;
    }
    return Bitmap.createBitmap(scaledBitmap, beginX, beginY, length, length);
  }

  /**
   * Returns the larger of the two ratios, the divisor that makes both sides fit the box.
   */
  public static double calcScaledRatio(int width, int height, int maxWidth, int maxHeight)
  {
    double widthRatio = (double) width / maxWidth;
    double heightRatio = (double) height / maxHeight;
    if (widthRatio >= heightRatio)
      return widthRatio;
    return heightRatio;
  }

  private static Size getNetSize(Size defaultSize)
  {
    return QZoneImageSizeStrategy.getNetSizeConfig("ResolutionLow", defaultSize, 1.0F, 1.0F, 1.0F);
  }

  /**
   * Fits the bitmap inside the box keeping aspect, enlarging when it is smaller. Example: 800x600
   * into 400x400 gives ratios 2.0 and 1.5, so 400x300; 200x100 gives 0.5, so 400x200.
   */
  public static synchronized Bitmap getScaledBitmap(Bitmap bitmap, int width, int height)
  {
    if (bitmap == null)
      return null;
    double ratio = calcScaledRatio(bitmap.getWidth(), bitmap.getHeight(), width, height);
    return Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() / ratio), (int)(bitmap.getHeight() / ratio), false);
  }

  /**
   * File Uris return their path; content Uris return the _data column of the first row, or null
   * when there is no row or any Throwable occurs; the cursor is always closed.
   */
  public static String getRealPathFromContentURI(Context context, Uri contentUri)
  {
    if (contentUri == null)
      return null;
    String scheme = contentUri.getScheme();
    if ("file".equals(scheme))
      return contentUri.getPath();
    if ("content".equals(scheme))
    {
      String path = null;
      Cursor cursor = null;
      String[] projection = new String[1];
      projection[0] = "_data";
      try
      {
        cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        if ((cursor != null) && (cursor.moveToFirst()))
          path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        return path;
      }
      catch (Throwable e)
      {
        return path;
      }
      finally
      {
        if (cursor != null)
          cursor.close();
      }
    }
    // Any other scheme, or none, returns the whole Uri string unchanged.
    return contentUri.toString();
  }

  /**
   * Renders the drawable at its intrinsic size, which must be positive for createBitmap to
   * succeed.
   */
  public static Bitmap drawabletoBitmap(Drawable drawable)
  {
    if (drawable == null)
      return null;
    int width = drawable.getIntrinsicWidth();
    int height = drawable.getIntrinsicHeight();
    Bitmap.Config config;
    // Opacity -1 is PixelFormat.OPAQUE; only fully opaque drawables get the smaller alpha-less
    // RGB_565 config.
    if (drawable.getOpacity() != -1)
      config = Bitmap.Config.ARGB_8888;
    else
      config = Bitmap.Config.RGB_565;
    Bitmap bitmap = Bitmap.createBitmap(width, height, config);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return bitmap;
  }

  /**
   * Returns the resolved path only when a bounds decode of it yields a real image, otherwise null.
   */
  public static String getPicPathFromContentURI(Context context, Uri contentUri)
  {
    if (contentUri == null)
      return null;
    String picPath = getRealPathFromContentURI(context, contentUri);
    if ((picPath == null) || (!isImageFile(picPath)))
      picPath = null;
    return picPath;
  }

  /**
   * Any file the decoder cannot read, or an OutOfMemoryError, leaves the dimensions non-positive
   * and gives false.
   */
  public static boolean isImageFile(String path)
  {
    BitmapFactory.Options options = BitmapUtils.getOptions();
    options.inJustDecodeBounds = true;
    try
    {
      BitmapFactory.decodeFile(path, options);
    }
    catch (OutOfMemoryError e)
    {
    }
    if ((options.outWidth <= 0) || (options.outHeight <= 0))
      return false;
    return true;
  }

  /**
   * Only builds the File objects; the directories are created on disk when checkDir runs.
   */
  static
  {
    sStrokePaint.setStrokeWidth(3.0F);
    sStrokePaint.setStyle(Paint.Style.STROKE);
    sStrokePaint.setColor(-1);
    dirblog = new File(QzoneConstant.PHOTO_TMPFILE_PATH_BLOG);
    dirphoto = new File(QzoneConstant.PHOTO_TMPFILE_PATH_PHOTO);
    dirmood = new File(QzoneConstant.PHOTO_TMPFILE_PATH_MOOD);
    dirgif = new File(QzoneConstant.PHOTO_TMPFILE_PATH_GIF);
    dircheckin = new File(QzoneConstant.PHOTO_TMPFILE_PATH_CHECKIN);
    dirothers = new File(QzoneConstant.PHOTO_TMPFILE_PATH_OTHERS);
    dirdynamicalbum = new File(QzoneConstant.PHOTO_TMPFILE_PATH_DYNAMIC_ALBUM);
  }

  /**
   * Creates each missing temp directory; mkdirs results are not checked, so a failure shows up
   * later as a failed file creation.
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
    if (!dirothers.exists())
      dirothers.mkdirs();
    if (!dirdynamicalbum.exists())
      dirdynamicalbum.mkdirs();
  }
}
