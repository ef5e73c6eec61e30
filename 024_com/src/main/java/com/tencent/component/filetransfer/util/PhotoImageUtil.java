/*
 * Prepares a photo file for upload and returns the path of the prepared copy, or null on any
 * failure. compressImage copies GIFs byte for byte (isGIF reads only the header) and otherwise
 * decodes the image downsampled through getSizeOpt and getOptRatio. The decoded bitmap is rotated
 * by its EXIF orientation and written as JPEG, at a higher quality on Wi-Fi. Output goes to
 * dirupload when external media is mounted, or to the app cache dir. ensureWirte also falls back
 * to the cache dir when the chosen dir can't be written. Each output file is named by the MD5 of
 * the source path plus the current millis, with no extension.
 */
package com.tencent.component.filetransfer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;

import com.tencent.qphone.base.util.MD5;
import com.tencent.qzone.app.AppConstants;
import com.syteria.app.QZoneAppInterface;
import com.tencent.utils.ToolUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoImageUtil
{
  /**
   * JPEG quality on the 0–100 scale used by Bitmap.compress when not on Wi-Fi.
   */
  private static final int CPS_RATE_MOBILE = 50;
  private static final int CPS_RATE_WIFI = 85;
  /**
   * compressImage passes 960 and 640 as literals rather than reading these constants.
   */
  public static final int MAX_UPLOAD_HEIGHT = 640;
  public static final int MAX_UPLOAD_WIDTH = 960;
  public static final int TYPE_UPLOAD_PHOTO = 0;
  /**
   * Shared upload folder, resolved once when the class loads; checkDir and ensureWirte create it
   * only while media is mounted.
   */
  static File dirupload = new File(AppConstants.FILE_DIR_QZONE_PATH + "/component/uploader");

  public static void checkDir()
  {
    if ((ToolUtils.isMediaMounted()) && (!dirupload.exists()))
      dirupload.mkdirs();
  }

  /**
   * Returns null if the decode runs out of memory or the stream or dir is null. options usually
   * comes from getSizeOpt, so its inSampleSize sets the downscale.
   */
  private static String CompressJPGFile(InputStream input, BitmapFactory.Options options, File dir, String srcPath, boolean isWifi)
  {
    if ((input == null) || (dir == null))
      return null;
    Bitmap bitmap;
    try
    {
      bitmap = BitmapFactory.decodeStream(input, null, options);
    }
    catch (OutOfMemoryError e)
    {
      return null;
    }
    int degree = 0;
    // ExifInterface exists only from API level 5, so older devices skip rotation.
    if (Build.VERSION.SDK_INT >= 5)
      degree = readPictureDegree(srcPath);
    if (degree != 0)
      bitmap = rotate(bitmap, degree);
    // Checked after rotate, which passes a null bitmap through unchanged.
    if (bitmap == null)
      return null;
    File targetDir = ensureWirte(dir);
    // The millis suffix gives repeated uploads of the same source distinct names.
    String targetPath = targetDir.getAbsolutePath() + File.separatorChar + MD5.toMD5(srcPath + "_" + System.currentTimeMillis());
    File targetFile = new File(targetPath);
    OutputStream output = null;
    try
    {
      if (!targetFile.exists())
        targetFile.createNewFile();
      output = new FileOutputStream(targetFile);
      bitmap.compress(Bitmap.CompressFormat.JPEG, isWifi ? CPS_RATE_WIFI : CPS_RATE_MOBILE, output);
      output.close();
      // The bitmap is recycled only after a successful compress; the finally block closes the
      // stream again if an exception came first.
      bitmap.recycle();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      if (output != null)
        try
        {
          output.close();
        }
        catch (IOException e)
        {
        }
    }
    return targetPath;
  }

  /**
   * Creates dirupload as a side effect whatever dir is passed. Returns the cache dir if file is
   * not writable or the check throws, so callers always get a directory.
   */
  private static File ensureWirte(File file)
  {
    if ((ToolUtils.isMediaMounted()) && (!dirupload.exists()))
      dirupload.mkdirs();
    try
    {
      if (!file.canWrite())
        file = QZoneAppInterface.getAppContext().getCacheDir();
    }
    catch (Exception e)
    {
      file = QZoneAppInterface.getAppContext().getCacheDir();
    }
    return file;
  }

  /**
   * Returns null when the file is missing, type has no directory, or any step throws. Those
   * exceptions are swallowed here, including the IOException from getSizeOpt.
   */
  public static String compressImage(Context context, String path, int type, boolean isWifi)
  {
    String result = null;
    InputStream input = null;
    try
    {
      File file = new File(path);
      if (!file.exists())
        return result;
      // GIFs are copied untouched, since decoding and re-encoding would go through a single
      // Bitmap.
      if (isGIF(context, file))
        return copyGIFImage(file, getDir(type), path);
      input = new FileInputStream(file);
      // getSizeOpt opens its own streams on the file; only this one is closed in the finally
      // below.
      result = CompressJPGFile(input, getSizeOpt(file, 960, 640), getDir(type), path, isWifi);
    }
    catch (Exception e)
    {
    }
    finally
    {
      if (input != null)
        try
        {
          input.close();
        }
        catch (IOException e)
        {
        }
    }
    return result;
  }

  /**
   * Returns the target path; it is null when the source can't be opened, the copy fails or an
   * argument is null.
   */
  public static String copyGIFImage(File srcFile, File dir, String srcPath)
  {
    String targetPath = null;
    if ((srcFile == null) || (dir == null))
      return targetPath;
    InputStream input;
    try
    {
      input = new FileInputStream(srcFile);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      input = null;
    }
    if (input == null)
      return targetPath;
    // Falls back to the cache dir exactly as CompressJPGFile does.
    File targetDir = ensureWirte(dir);
    targetPath = targetDir.getAbsolutePath() + File.separatorChar + MD5.toMD5(srcPath + "_" + System.currentTimeMillis());
    File targetFile = new File(targetPath);
    OutputStream output = null;
    try
    {
      if (!targetFile.exists())
        targetFile.createNewFile();
      output = new FileOutputStream(targetFile);
      byte[] buffer = new byte[1024];
      int count;
      // Copies in 1 KB chunks until read signals end of stream.
      while ((count = input.read(buffer)) > 0)
        output.write(buffer, 0, count);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      targetPath = null;
    }
    finally
    {
      if (output != null)
        try
        {
          output.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      try
      {
        input.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return targetPath;
  }

  public static File getDir(int type)
  {
    // Only type 0 (TYPE_UPLOAD_PHOTO) falls out of the switch to get a directory; every other type
    // yields null, and the copy and compress paths then return null.
    switch (type)
    {
    default:
      return null;
    case 0:
    }
    if (ToolUtils.isMediaMounted())
      return dirupload;
    return QZoneAppInterface.getAppContext().getCacheDir();
  }

  /**
   * Reads only the bounds from input and then closes it. Returns 0 when the image fits. Otherwise
   * the divisions are integer divisions, widened afterwards. Example: 2000x1500 gives 2000/960=2
   * and 1500/640=2, so 2; 3000x1000 gives 3 and 1, so 3.
   */
  public static double getOptRatio(InputStream input, int maxWidth, int maxHeight)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(input, null, options);
    try
    {
      input.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    int width = options.outWidth;
    int height = options.outHeight;
    double ratio;
    if ((width <= maxWidth) && (height <= maxHeight))
    {
      ratio = 0.0D;
    }
    else
    {
      // the longer side is measured against maxWidth, the shorter one against maxHeight
      double otherRatio;
      if (width > height)
      {
        ratio = width / maxWidth;
        otherRatio = height / maxHeight;
      }
      else
      {
        ratio = height / maxWidth;
        otherRatio = width / maxHeight;
      }
      // The larger of the two quotients wins.
      if (!(ratio > otherRatio))
        ratio = otherRatio;
    }
    return ratio;
  }

  public static BitmapFactory.Options getSizeOpt(File file, int maxWidth, int maxHeight)
    throws IOException
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // A ratio of 0 becomes inSampleSize 0, which BitmapFactory treats as no downsampling.
    options.inSampleSize = (int)getOptRatio(new FileInputStream(file), maxWidth, maxHeight);
    // A bounds-only decode reports the size after sampling, which lets the loop below test it
    // without allocating pixels.
    options.inJustDecodeBounds = true;
    FileInputStream input = new FileInputStream(file);
    BitmapFactory.decodeStream(input, null, options);
    input.close();
    // raise the sample size until the decoded width fits
    while (options.outWidth > maxWidth)
    {
      options.inSampleSize = (1 + options.inSampleSize);
      input = new FileInputStream(file);
      BitmapFactory.decodeStream(input, null, options);
      input.close();
    }
    // Cleared so the decode in CompressJPGFile returns real pixels.
    options.inJustDecodeBounds = false;
    return options;
  }

  /**
   * Only the header is decoded; the stream is closed afterwards.
   */
  public static boolean isGIF(Context context, File file)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    InputStream input = null;
    try
    {
      input = new FileInputStream(file);
      BitmapFactory.decodeStream(input, null, options);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (input != null)
        try
        {
          input.close();
        }
        catch (IOException e)
        {
        }
    }
    // outMimeType stays null if the file could not be opened or decoded, so the result is then
    // false.
    return "image/gif".equals(options.outMimeType);
  }

  public static int readPictureDegree(String path)
  {
    int degree = 0;
    try
    {
      // Orientation defaults to 1 (normal) when the tag is absent. Mirrored values 2, 4, 5 and 7
      // get no rotation; 8 leaves the switch and reaches the 270 below.
      switch (new ExifInterface(path).getAttributeInt("Orientation", 1))
      {
      case 1:
      case 2:
      case 4:
      case 5:
      case 7:
      default:
        return degree;
      case 6:
        return 90;
      case 3:
        return 180;
      case 8:
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return degree;
    }
    return 270;
  }

  public static Bitmap rotate(Bitmap bitmap, int degree)
  {
    if ((degree != 0) && (bitmap != null))
    {
      Matrix matrix = new Matrix();
      // Rotating about the centre; createBitmap then sizes the result to the rotated bounds, so 90
      // and 270 swap width and height.
      matrix.setRotate(degree, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
      try
      {
        // On OutOfMemoryError the unrotated bitmap is returned instead.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (bitmap != rotated)
          bitmap = rotated;
      }
      catch (OutOfMemoryError e)
      {
      }
    }
    return bitmap;
  }
}
