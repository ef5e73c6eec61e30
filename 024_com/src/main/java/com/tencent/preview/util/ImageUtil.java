/*
 * Static helpers for preview images: copying files, decoding image files into downscaled Bitmaps
 * turned upright by their EXIF orientation, reading the image type from the decoder's MIME type,
 * asking the media scanner to index a file, and saving a Bitmap as JPEG. getImageData builds on
 * getBitmap, which reads the bounds first, then decodes with a sample size and rotates through
 * readPictureDegree and rotate. safeDecodeStream uses the same bounds-then-decode pattern but
 * picks the sample size from the dimension that limits the fit. Most helpers report failure by
 * returning null, false or 0 instead of throwing.
 */
package com.tencent.preview.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.preview.ImageData;
import com.tencent.preview.ImageData$DataType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.CopyFileRunnable;

public class ImageUtil
{
  /**
   * getImageType returns one of these four values.
   */
  public static final int IMAGETYPE_GIF = 1;
  public static final int IMAGETYPE_JPG = 3;
  public static final int IMAGETYPE_PNG = 2;
  public static final int IMAGETYPE_UNKNOWN = 0;
  public static final int MSG_FAIL = 1;
  public static final int MSG_OK = 0;
  public static final int MSG_TOFILE_EXISTS = 2;

  public static void copyFile(Context context, String srcPath, String destPath, Handler handler)
  {
    // The copy runs on a new thread only when both paths are non-empty; otherwise the call does
    // nothing and nothing here sends the handler a message.
    if ((!TextUtils.isEmpty(srcPath)) && (!TextUtils.isEmpty(destPath)))
      new Thread(new CopyFileRunnable(srcPath, destPath, handler)).start();
  }

  public static boolean copyFile(File src, File dest)
  {
    FileInputStream in = null;
    FileOutputStream out = null;
    try
    {
      in = new FileInputStream(src);
      out = new FileOutputStream(dest);
      byte[] buffer = new byte[2048];
      // Copies in 2048-byte chunks until read returns -1 at end of file.
      while (true)
      {
        int count = in.read(buffer);
        if (count <= 0)
          break;
        out.write(buffer, 0, count);
      }
      // The finally block still closes both streams after this return; a failing close is printed
      // but leaves the result true.
      return true;
    }
    catch (Exception e)
    {
      // Any failure, such as a missing source or an unwritable destination, yields false; the
      // destination may already hold part of the data.
      e.printStackTrace();
      return false;
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (out != null)
      {
        try
        {
          out.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Decodes a file scaled down to roughly maxWidth x maxHeight and corrects EXIF rotation.
   * Returns null for a null path or any failure. Both target sizes must be non-zero, or the
   * division throws and the catch below deletes the file.
   */
  public static Bitmap getBitmap(String path, int maxWidth, int maxHeight)
  {
    if (path != null)
    {
      FileInputStream boundsIn = null;
      FileInputStream decodeIn = null;
      try
      {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        boundsIn = new FileInputStream(path);
        BitmapFactory.decodeStream(boundsIn, null, boundsOptions);
        int width = boundsOptions.outWidth;
        int height = boundsOptions.outHeight;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // The larger ratio wins so that both sides fit roughly. For example, 3000x2000 into
        // 800x600 gives max(3, 3) = 3. For an image smaller than the target, integer division
        // gives 0, which the decoder treats as 1.
        decodeOptions.inSampleSize = Math.max(width / maxWidth, height / maxHeight);
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inPurgeable = true;
        // The bounds pass has consumed the first stream, so the file is opened again for the real
        // decode.
        boundsIn.close();
        decodeIn = new FileInputStream(path);
        int degree;
        // ExifInterface exists only from SDK level 5; older systems skip rotation.
        if (Build.VERSION.SDK_INT >= 5)
          degree = readPictureDegree(path);
        else
          degree = 0;
        Bitmap bitmap = BitmapFactory.decodeStream(decodeIn, null, decodeOptions);
        decodeIn.close();
        if (degree != 0)
          bitmap = rotate(bitmap, degree);
        return bitmap;
      }
      catch (Throwable t)
      {
        // Catching Throwable means decode errors, OutOfMemoryError and failing closes all end
        // here.
        new File(path).delete();
      }
      finally
      {
        // These run even after a successful return, closing streams that are already closed a
        // second time.
        closeQuietly(boundsIn);
        closeQuietly(decodeIn);
      }
    }
    return null;
  }

  private static void closeQuietly(InputStream in)
  {
    if (in == null)
      return;
    try
    {
      in.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The picture at the path, decoded to fit about maxWidth x maxHeight and turned upright, ready
   * for the viewer; null when it can't be decoded.
   */
  public static ImageData getImageData(String path, int maxWidth, int maxHeight)
  {
    Bitmap bitmap = getBitmap(path, maxWidth, maxHeight);
    if (bitmap == null)
      return null;
    ImageData imageData = new ImageData();
    imageData.setData(bitmap);
    imageData.setType(ImageData$DataType.IMAGE_NORMAL);
    return imageData;
  }

  /**
   * Reads only the bounds and MIME type, which consumes the stream. inJustDecodeBounds is reset so
   * the options can drive a full decode, but that decode needs a fresh stream.
   */
  public static BitmapFactory.Options getSizeOpt(InputStream in)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(in, null, options);
    options.inJustDecodeBounds = false;
    return options;
  }

  public static int getImageType(String path)
  {
    int type = 0;
    try
    {
      File file = new File(path);
      if (file.exists())
      {
        FileInputStream in = new FileInputStream(file);
        BitmapFactory.Options options = getSizeOpt(in);
        in.close();
        String mimeType = options.outMimeType;
        // The MIME type is compared case-insensitively; any other type, or none, leaves the type
        // 0.
        if (mimeType != null)
          if (mimeType.equalsIgnoreCase("image/gif"))
            type = 1;
          else if (mimeType.equalsIgnoreCase("image/png"))
            type = 2;
          else if (mimeType.equalsIgnoreCase("image/jpeg"))
            type = 3;
      }
      // A missing file returns 0 without being opened.
      return type;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public static void notifyCreateThumbnail(Context context, String path)
  {
    if ((context != null) && (path != null) && (!TextUtils.isEmpty(path)))
    {
      Uri uri = Uri.parse("file://" + path);
      context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
    }
  }

  public static int readPictureDegree(String path)
  {
    int degree = 0;
    try
    {
      // A missing tag reads as 1, meaning normal. Orientations 3, 6 and 8 map to clockwise turns
      // of 180, 90 and 270 degrees; mirrored values such as 2, 4, 5 and 7 give 0.
      int orientation = new ExifInterface(path).getAttributeInt("Orientation", 1);
      switch (orientation)
      {
      case 3:
        degree = 180;
        break;
      case 6:
        degree = 90;
        break;
      case 8:
        degree = 270;
        break;
      default:
        break;
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return degree;
  }

  public static Bitmap rotate(Bitmap bitmap, int degree)
  {
    if ((degree != 0) && (bitmap != null))
    {
      Matrix matrix = new Matrix();
      // The turn is about the centre, and createBitmap sizes the result to the rotated bounds, so
      // 400x300 turned 90 degrees becomes 300x400.
      matrix.setRotate(degree, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
      try
      {
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // If createBitmap runs out of memory, the unrotated input is returned; the input is not
        // recycled in either case.
        if (bitmap != rotated)
          bitmap = rotated;
      }
      catch (OutOfMemoryError e)
      {
        e.printStackTrace();
      }
    }
    return bitmap;
  }

  /**
   * Wraps the private overload. An IOException or OutOfMemoryError leaves bitmap null, so both
   * failures return null.
   */
  public static Bitmap safeDecodeStream(String path, int reqWidth, int reqHeight, boolean paramBoolean)
  {
    Bitmap bitmap = null;
    try
    {
      bitmap = safeDecodeStream(path, reqWidth, reqHeight);
      return bitmap;
    }
    catch (IOException e)
    {
      return bitmap;
    }
    catch (OutOfMemoryError e)
    {
    }
    return bitmap;
  }

  private static Bitmap safeDecodeStream(String path, int reqWidth, int reqHeight)
    throws IOException
  {
    int sampleSize = 1;
    File file = new File(path);
    InputStream in;
    BitmapFactory.Options options;
    // Sizing happens only when both requested sizes are positive; otherwise options stay null and
    // the image decodes at full size.
    if ((reqWidth > 0) && (reqHeight > 0))
    {
      options = new BitmapFactory.Options();
      in = new FileInputStream(file);
      if ((reqWidth > 0) || (reqHeight > 0))
      {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // The bounds pass consumed the stream; reopen it for the real decode
        in = null;
        int width = options.outWidth;
        int height = options.outHeight;
        // Subsampling happens only when both dimensions exceed the target, and it is based on the
        // dimension that limits the fit. For example, 4000x2000 into 800x600: aspect 2.0 > 1.33,
        // so the sample size is 2000/600 = 3. Equal aspect ratios use the width ratio.
        if ((width > reqWidth) && (height > reqHeight))
        {
          float imageRatio = (float)width / height;
          float reqRatio = (float)reqWidth / reqHeight;
          if (imageRatio > reqRatio)
            sampleSize = height / reqHeight;
          else
            sampleSize = width / reqWidth;
        }
      }
      options.inJustDecodeBounds = false;
      options.inSampleSize = sampleSize;
    }
    else
    {
      in = null;
      options = null;
    }
    // The file is opened here both after the bounds pass and when no size was requested.
    if (in == null)
      in = new FileInputStream(file);
    Bitmap bitmap;
    try
    {
      bitmap = BitmapFactory.decodeStream(in, null, options);
    }
    finally
    {
      // The stream is closed even if decoding throws; data that can't be decoded makes
      // decodeStream return null.
      in.close();
    }
    return bitmap;
  }

  /**
   * Always writes JPEG whatever the file extension. Quality is clamped to 0..100. Returns false
   * if compress reports failure.
   */
  public static boolean saveBitmapToFile(Bitmap bitmap, String path, int quality)
  {
    // A null bitmap or path fails at once.
    if ((bitmap == null) || (path == null))
      return false;
    File file = new File(path);
    // A missing file is created first; opening the FileOutputStream then truncates any existing
    // content.
    if (!file.exists())
    {
      try
      {
        file.createNewFile();
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return false;
      }
    }
    FileOutputStream out = null;
    try
    {
      out = new FileOutputStream(file);
      quality = Math.max(0, Math.min(100, quality));
      if (bitmap != null)
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
      return true;
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      return false;
    }
    finally
    {
      if (out != null)
      {
        try
        {
          out.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
