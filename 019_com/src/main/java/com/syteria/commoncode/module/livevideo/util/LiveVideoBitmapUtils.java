/*
 * Saves bitmaps as JPEG files and decodes bitmaps from resources, file paths and raw planar YUV
 * frames, with optional downsampling to a requested size. Sized decodes read the image bounds
 * first, pick a power-of-two sample size from them, decode at that reduced size, then scale to the
 * exact size. An out-of-memory error during a decode is logged and becomes a null result. A planar
 * YUV frame is reordered into an interleaved layout, compressed to JPEG in memory and decoded back
 * into a bitmap.
 */
package com.syteria.commoncode.module.livevideo.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.syteria.adapter.livevideo.FLog;
import com.jalnovik.utils.AlbumUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LiveVideoBitmapUtils
{
  private static final int BUFFER_SIZE_DECODE_BITMAP = 8192;
  private static final int BUFFER_SIZE_DECODE_BOUND = 2048;
  private static final String TAG = "LiveVideoBitmapUtils";

  /**
   * Returns false without writing when the file already exists or the bitmap is null or recycled.
   * Success is set once compress has been called.
   */
  public static boolean saveBitmapToJPG(Bitmap bitmap, String filePath)
  {
    FileOutputStream fileOutputStream = null;
    BufferedOutputStream bufferedOutputStream = null;
    boolean exists = new File(filePath).exists();
    boolean success = false;
    if ((!exists) && (bitmap != null) && (!bitmap.isRecycled()))
    {
      try
      {
        File file = new File(filePath);
        if (!file.exists())
        {
          // Creates missing parent directories first; if mkdirs fails, no file is created here and
          // the stream constructor below decides the outcome.
          if (!file.getParentFile().exists())
          {
            if (file.getParentFile().mkdirs())
              file.createNewFile();
          }
          else
            file.createNewFile();
        }
        fileOutputStream = new FileOutputStream(file);
        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
        success = true;
      }
      catch (FileNotFoundException fileNotFoundException)
      {
        // The retry path always begins with the album directory, so the recursive call can fall
        // back at most once and never loops.
        if (filePath.contains(AlbumUtil.FULL_ALBUMS_SAVE_DIR))
        {
          fileNotFoundException.printStackTrace();
        }
        else
        {
          // retry inside the album directory
          String backupPath = AlbumUtil.FULL_ALBUMS_SAVE_DIR + "live_video_" + System.currentTimeMillis() + ".jpg";
          success = saveBitmapToJPG(bitmap, backupPath);
        }
        StringBuilder builder = new StringBuilder();
        builder.append("保存封面失败，SD路径不存在， mCoverFilePath = ");
        builder.append(filePath);
        FLog.i("LiveVideoBitmapUtils", builder.toString());
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
      finally
      {
        try
        {
          // The buffered stream is closed before the file stream so its pending bytes are flushed
          // into the file.
          if (bufferedOutputStream != null)
            bufferedOutputStream.close();
          if (fileOutputStream != null)
            fileOutputStream.close();
        }
        catch (IOException ioException)
        {
        }
      }
      return success;
    }
    return false;
  }

  /**
   * Doubles the factor while both halved dimensions, divided by it, still exceed the request.
   * Example: a 4000x3000 image with a 1000x750 request gives halves 2000 and 1500, which exceed
   * the request at factor 1; at factor 2, 750 is not above 750, so it returns 2.
   */
  private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
  {
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;
    if ((height > reqHeight) || (width > reqWidth))
    {
      int halfHeight = height / 2;
      for (int halfWidth = width / 2; (halfHeight / inSampleSize > reqHeight) && (halfWidth / inSampleSize > reqWidth); inSampleSize *= 2);
    }
    return inSampleSize;
  }

  /**
   * Recycles the source only when a different bitmap came back, so a result that is the source
   * itself is never recycled.
   */
  private static Bitmap createScaleBitmap(Bitmap src, int dstWidth, int dstHeight)
  {
    Bitmap dst = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, false);
    if (src != dst)
      src.recycle();
    return dst;
  }

  /**
   * The first decode only fills in the dimensions, the second decodes at the reduced size, and the
   * last step scales to exactly reqWidth by reqHeight, ignoring aspect ratio.
   */
  public static Bitmap decodeBitmap(Resources res, int resId, int reqWidth, int reqHeight)
  {
    try
    {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeResource(res, resId, options);
      options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
      options.inJustDecodeBounds = false;
      Bitmap bitmap = createScaleBitmap(BitmapFactory.decodeResource(res, resId, options), reqWidth, reqHeight);
      return bitmap;
    }
    catch (OutOfMemoryError outOfMemoryError)
    {
      FLog.e("LiveVideoBitmapUtils", outOfMemoryError.getMessage());
    }
    return null;
  }

  public static Bitmap decodeBitmap(String pathName, int reqWidth, int reqHeight)
  {
    try
    {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(pathName, options);
      options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
      options.inJustDecodeBounds = false;
      Bitmap decoded = BitmapFactory.decodeFile(pathName, options);
      // A failed decode returns null here instead of being passed on to scaling.
      if (decoded == null)
        return null;
      Bitmap bitmap = createScaleBitmap(decoded, reqWidth, reqHeight);
      return bitmap;
    }
    catch (OutOfMemoryError outOfMemoryError)
    {
      FLog.e("LiveVideoBitmapUtils", outOfMemoryError.getMessage());
    }
    return null;
  }

  public static Bitmap decodeBitmap(Resources res, int resId)
  {
    try
    {
      Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
      return bitmap;
    }
    catch (OutOfMemoryError outOfMemoryError)
    {
      FLog.e("LiveVideoBitmapUtils", outOfMemoryError.getMessage());
    }
    return null;
  }

  public static Bitmap decodeBitmap(String pathName)
  {
    try
    {
      Bitmap bitmap = BitmapFactory.decodeFile(pathName);
      return bitmap;
    }
    catch (OutOfMemoryError outOfMemoryError)
    {
      FLog.e("LiveVideoBitmapUtils", outOfMemoryError.getMessage());
    }
    return null;
  }

  /**
   * A bounds-only decode reads just the header, so it gets a 2048-byte buffer, while a full
   * decode, or one with null options, gets 8192 bytes. Any exception is logged only at color level
   * and yields null.
   */
  public static Bitmap decodeFileWithBuffer(String pathName, BitmapFactory.Options opts)
  {
    Bitmap bitmap = null;
    InputStream stream = null;
    try
    {
      stream = new FileInputStream(pathName);
      if ((opts == null) || (!opts.inJustDecodeBounds))
      {
        bitmap = BitmapFactory.decodeStream(new BufferedInputStream(stream, 8192), null, opts);
      }
      else
      {
        bitmap = BitmapFactory.decodeStream(new BufferedInputStream(stream, 2048), null, opts);
      }
    }
    catch (Exception exception)
    {
      if (FLog.isColorLevel())
        FLog.e("LiveVideoBitmapUtils", exception.toString());
    }
    finally
    {
      if (stream != null)
      {
        try
        {
          stream.close();
        }
        catch (IOException ioException)
        {
        }
      }
    }
    return bitmap;
  }

  /**
   * Rotates by angle, optionally mirrors horizontally, then crops a square from the top-left
   * corner whose side is the smaller original dimension. Example: 640x480 rotated by 90 becomes
   * 480x640, then is cropped to 480x480.
   */
  public static Bitmap rotaingImageView(int angle, Bitmap bitmap, boolean isNeedRevert)
    throws Exception
  {
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    if (isNeedRevert)
      matrix.postScale(-1.0F, 1.0F);
    Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    int realSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
    return Bitmap.createBitmap(resizedBitmap, 0, 0, realSize, realSize, null, false);
  }

  /**
   * Expects a full-size luma plane followed by two quarter-size chroma planes, so dataLen should
   * be at least width*height*3/2.
   */
  public static Bitmap yuv2bitmap(byte[] data, int dataLen, int width, int height)
  {
    byte[] dataFormatNV21 = new byte[dataLen];
    System.arraycopy(data, 0, dataFormatNV21, 0, width * height);
    // Interleaves the chroma bytes, taking each pair from the third plane first, then from the
    // second. Example with 4x4: output[16+2i] gets data[20+i], and output[17+2i] gets data[16+i],
    // for i from 0 to 3.
    for (int i = 0; i < width * height / 4; i++)
    {
      dataFormatNV21[(width * height + i * 2)] = data[(width * height * 5 / 4 + i)];
      dataFormatNV21[(width * height + i * 2 + 1)] = data[(width * height + i)];
    }
    YuvImage yuvImage = new YuvImage(dataFormatNV21, 17, width, height, null);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Encodes the whole frame at quality 100 and decodes the bytes back, since the interleaved
    // buffer is not itself a bitmap.
    yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, out);
    byte[] imageBytes = out.toByteArray();
    return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
  }
}
