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

/**
 * Static helpers for copying, decoding, rotating and saving image files.
 */
public class ImageUtil
{
  public static final int IMAGETYPE_GIF = 1;
  public static final int IMAGETYPE_JPG = 3;
  public static final int IMAGETYPE_PNG = 2;
  public static final int IMAGETYPE_UNKNOWN = 0;
  public static final int MSG_FAIL = 1;
  public static final int MSG_OK = 0;
  public static final int MSG_TOFILE_EXISTS = 2;

  /**
   * Copies on a new background thread; results go to the handler as MSG_OK, MSG_FAIL or
   * MSG_TOFILE_EXISTS. Empty paths are ignored with no message sent.
   */
  public static void copyFile(Context paramContext, String paramString1, String paramString2, Handler paramHandler)
  {
    if ((!TextUtils.isEmpty(paramString1)) && (!TextUtils.isEmpty(paramString2)))
      new Thread(new CopyFileRunnable(paramString1, paramString2, paramHandler)).start();
  }

  /**
   * Synchronous byte copy that overwrites the destination. It returns false on any exception,
   * which can leave a partial destination file behind.
   */
  public static boolean copyFile(File paramFile1, File paramFile2)
  {
    FileInputStream localFileInputStream = null;
    FileOutputStream localFileOutputStream = null;
    try
    {
      localFileInputStream = new FileInputStream(paramFile1);
      localFileOutputStream = new FileOutputStream(paramFile2);
      byte[] arrayOfByte = new byte[2048];
      while (true)
      {
        int i = localFileInputStream.read(arrayOfByte);
        if (i <= 0)
          break;
        localFileOutputStream.write(arrayOfByte, 0, i);
      }
      return true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
    finally
    {
      if (localFileInputStream != null)
      {
        try
        {
          localFileInputStream.close();
        }
        catch (IOException localIOException1)
        {
          localIOException1.printStackTrace();
        }
      }
      if (localFileOutputStream != null)
      {
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException2)
        {
          localIOException2.printStackTrace();
        }
      }
    }
  }

  /**
   * Decodes a file scaled down to roughly paramInt1 x paramInt2 and corrects EXIF rotation.
   * Returns null for a null path or any failure. Both target sizes must be non-zero, or the
   * division throws and the catch below deletes the file.
   */
  public static Bitmap getBitmap(String paramString, int paramInt1, int paramInt2)
  {
    if (paramString != null)
    {
      FileInputStream localFileInputStream1 = null;
      FileInputStream localFileInputStream2 = null;
      try
      {
        BitmapFactory.Options localOptions1 = new BitmapFactory.Options();
        localOptions1.inJustDecodeBounds = true;
        localFileInputStream1 = new FileInputStream(paramString);
        BitmapFactory.decodeStream(localFileInputStream1, null, localOptions1);
        int i = localOptions1.outWidth;
        int j = localOptions1.outHeight;
        BitmapFactory.Options localOptions2 = new BitmapFactory.Options();
        // The sample size is the larger integer ratio; for example, a 4000x3000 image with target
        // 1000x1000 gives max(4, 3) = 4.
        localOptions2.inSampleSize = Math.max(i / paramInt1, j / paramInt2);
        localOptions2.inJustDecodeBounds = false;
        localOptions2.inPurgeable = true;
        localFileInputStream1.close();
        localFileInputStream2 = new FileInputStream(paramString);
        int n;
        // ExifInterface needs API level 5, so older devices skip the orientation check.
        if (Build.VERSION.SDK_INT >= 5)
          n = readPictureDegree(paramString);
        else
          n = 0;
        Bitmap localBitmap = BitmapFactory.decodeStream(localFileInputStream2, null, localOptions2);
        localFileInputStream2.close();
        if (n != 0)
          localBitmap = rotate(localBitmap, n);
        return localBitmap;
      }
      catch (Throwable localThrowable)
      {
        // Any decode failure, including OutOfMemoryError, deletes the source file so a corrupt
        // image is not retried.
        new File(paramString).delete();
      }
      finally
      {
        closeQuietly(localFileInputStream1);
        closeQuietly(localFileInputStream2);
      }
    }
    return null;
  }

  private static void closeQuietly(InputStream paramInputStream)
  {
    if (paramInputStream == null)
      return;
    try
    {
      paramInputStream.close();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }

  /**
   * The picture at the path, decoded to fit about maxWidth x maxHeight and turned upright, ready
   * for the viewer; null when it can't be decoded.
   */
  public static ImageData getImageData(String path, int maxWidth, int maxHeight)
  {
    Bitmap localBitmap = getBitmap(path, maxWidth, maxHeight);
    if (localBitmap == null)
      return null;
    ImageData localImageData = new ImageData();
    localImageData.setData(localBitmap);
    localImageData.setType(ImageData$DataType.IMAGE_NORMAL);
    return localImageData;
  }

  /**
   * Reads only the header, consuming the stream. The returned options have inJustDecodeBounds
   * reset so they can be reused for a full decode on a fresh stream.
   */
  public static BitmapFactory.Options getSizeOpt(InputStream paramInputStream)
  {
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    localOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(paramInputStream, null, localOptions);
    localOptions.inJustDecodeBounds = false;
    return localOptions;
  }

  /**
   * Returns IMAGETYPE_UNKNOWN for a missing file, an unrecognised MIME type or an IO error.
   */
  public static int getImageType(String paramString)
  {
    int i = 0;
    try
    {
      File localFile = new File(paramString);
      if (localFile.exists())
      {
        FileInputStream localFileInputStream = new FileInputStream(localFile);
        BitmapFactory.Options localOptions = getSizeOpt(localFileInputStream);
        localFileInputStream.close();
        String str = localOptions.outMimeType;
        if (str != null)
          if (str.equalsIgnoreCase("image/gif"))
            i = 1;
          else if (str.equalsIgnoreCase("image/png"))
            i = 2;
          else if (str.equalsIgnoreCase("image/jpeg"))
            i = 3;
      }
      return i;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return 0;
  }

  /**
   * Asks the media scanner to index the file so it appears in galleries.
   */
  public static void notifyCreateThumbnail(Context paramContext, String paramString)
  {
    if ((paramContext != null) && (paramString != null) && (!TextUtils.isEmpty(paramString)))
    {
      Uri localUri = Uri.parse("file://" + paramString);
      paramContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri));
    }
  }

  /**
   * Maps EXIF orientation 3, 6 and 8 to clockwise degrees. Any other value, and any read error,
   * yields 0.
   */
  public static int readPictureDegree(String paramString)
  {
    int j = 0;
    try
    {
      int i = new ExifInterface(paramString).getAttributeInt("Orientation", 1);
      switch (i)
      {
      case 3:
        j = 180;
        break;
      case 6:
        j = 90;
        break;
      case 8:
        j = 270;
        break;
      default:
        break;
      }
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return j;
  }

  /**
   * Returns the input unchanged when the angle is 0, the bitmap is null, or memory runs out. The
   * original is not recycled.
   */
  public static Bitmap rotate(Bitmap paramBitmap, int paramInt)
  {
    if ((paramInt != 0) && (paramBitmap != null))
    {
      Matrix localMatrix = new Matrix();
      localMatrix.setRotate(paramInt, paramBitmap.getWidth() / 2.0F, paramBitmap.getHeight() / 2.0F);
      try
      {
        Bitmap localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0, paramBitmap.getWidth(), paramBitmap.getHeight(), localMatrix, true);
        if (paramBitmap != localBitmap)
          paramBitmap = localBitmap;
      }
      catch (OutOfMemoryError localOutOfMemoryError)
      {
        localOutOfMemoryError.printStackTrace();
      }
    }
    return paramBitmap;
  }

  /**
   * Swallows IOException and OutOfMemoryError, returning null in either case. The boolean
   * parameter is not read.
   */
  public static Bitmap safeDecodeStream(String paramString, int paramInt1, int paramInt2, boolean paramBoolean)
  {
    Bitmap localBitmap = null;
    try
    {
      localBitmap = safeDecodeStream(paramString, paramInt1, paramInt2);
      return localBitmap;
    }
    catch (IOException localIOException)
    {
      return localBitmap;
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
    }
    return localBitmap;
  }

  /**
   * When either bound is not positive, the image is decoded at full size with default options.
   */
  private static Bitmap safeDecodeStream(String paramString, int paramInt1, int paramInt2)
    throws IOException
  {
    int i = 1;
    File localFile = new File(paramString);
    InputStream localObject;
    BitmapFactory.Options localOptions;
    if ((paramInt1 > 0) && (paramInt2 > 0))
    {
      localOptions = new BitmapFactory.Options();
      localObject = new FileInputStream(localFile);
      if ((paramInt1 > 0) || (paramInt2 > 0))
      {
        localOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(localObject, null, localOptions);
        localObject.close();
        // The bounds pass consumed the stream; reopen it for the real decode
        localObject = null;
        int m = localOptions.outWidth;
        int n = localOptions.outHeight;
        // Subsampling happens only when both dimensions exceed the target, and it is based on the
        // dimension that limits the fit. For example, 4000x2000 into 800x600: aspect 2.0 > 1.33,
        // so the sample size is 2000/600 = 3. Equal aspect ratios use the width ratio.
        if ((m > paramInt1) && (n > paramInt2))
        {
          float f1 = (float)m / n;
          float f2 = (float)paramInt1 / paramInt2;
          if (f1 > f2)
            i = n / paramInt2;
          else
            i = m / paramInt1;
        }
      }
      localOptions.inJustDecodeBounds = false;
      localOptions.inSampleSize = i;
    }
    else
    {
      localObject = null;
      localOptions = null;
    }
    if (localObject == null)
      localObject = new FileInputStream(localFile);
    Bitmap localBitmap;
    try
    {
      localBitmap = BitmapFactory.decodeStream(localObject, null, localOptions);
    }
    finally
    {
      localObject.close();
    }
    return localBitmap;
  }

  /**
   * Always writes JPEG whatever the file extension. Quality is clamped to 0..100. Returns false
   * if compress reports failure.
   */
  public static boolean saveBitmapToFile(Bitmap paramBitmap, String paramString, int paramInt)
  {
    if ((paramBitmap == null) || (paramString == null))
      return false;
    File localFile = new File(paramString);
    if (!localFile.exists())
    {
      try
      {
        localFile.createNewFile();
      }
      catch (IOException localIOException1)
      {
        localIOException1.printStackTrace();
        return false;
      }
    }
    FileOutputStream localFileOutputStream = null;
    try
    {
      localFileOutputStream = new FileOutputStream(localFile);
      paramInt = Math.max(0, Math.min(100, paramInt));
      if (paramBitmap != null)
        return paramBitmap.compress(Bitmap.CompressFormat.JPEG, paramInt, localFileOutputStream);
      return true;
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
      return false;
    }
    finally
    {
      if (localFileOutputStream != null)
      {
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException2)
        {
          localIOException2.printStackTrace();
        }
      }
    }
  }
}
