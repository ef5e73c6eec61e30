package com.tencent.biz.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import unnamed.ImageDrawTask;
import unnamed.ImageLoadedHandler;

/**
 * Image helpers of the web screens, and the maker of a share's picture (makeImage): the share's
 * image with its title and summary under it (type 1), the image alone (type 2) or a card of the
 * title and summary (type 3), drawn on the image thread (ImageDrawTask) into a PNG file whose
 * path goes back to the caller on the thread that asked (ImageLoadedHandler).
 */
public class ImageUtil
{
  public static final String TAG = "ImageUtil";
  /** The side of a made picture, in pixels. */
  private static final int SIZE = 400;

  /** The share being drawn: its image (a file path or a link), title and summary, and its decoded image. */
  public static String sImgUrl;
  public static String sTitle;
  public static String sSummary;
  public static Bitmap bSrc;
  /** Told the made picture's path (or null) when the drawing ends. */
  public static LoadedCallBack lloadBack;
  public static long startTime;
  public static Handler updateBarHandler;
  public static Thread updateThread;

  /**
   * Makes the picture of a share (image, title, summary); back is told its file's path, or null
   * when nothing could be drawn. Called on a thread with a looper (the screen's), where back is told.
   */
  public static synchronized void makeImage(String imgUrl, String title, String summary, LoadedCallBack back)
  {
    sImgUrl = imgUrl;
    sTitle = title;
    sSummary = summary;
    lloadBack = back;
    startTime = System.currentTimeMillis();
    updateBarHandler = new ImageLoadedHandler();
    updateThread = new Thread(new ImageDrawTask(), "ImageUtil.makeImage");
    updateThread.start();
  }

  /** 1: an image with text; 2: an image alone; 3: text alone; 0: nothing to draw. */
  public static int getDrawType(String imgUrl, String title, String summary)
  {
    boolean text = !TextUtils.isEmpty(title) || !TextUtils.isEmpty(summary);
    if (!TextUtils.isEmpty(imgUrl))
      return text ? 1 : 2;
    return text ? 3 : 0;
  }

  /** The picture at a file path or a link; null when it can't be read. */
  public static Bitmap readImg(String url)
  {
    if (url.startsWith("http://") || url.startsWith("https://")) {
      InputStream in = null;
      try {
        in = new URL(url).openStream();
        return BitmapFactory.decodeStream(in);
      } catch (Exception e) {
        return null;
      } finally {
        if (in != null) {
          try { in.close(); } catch (Exception e) { }
        }
      }
    }
    return compressBitmap(url.startsWith("file://") ? url.substring(7) : url, SIZE);
  }

  /** The image over the title and summary. */
  public static Bitmap drawType1(Bitmap src)
  {
    if (src == null)
      return drawType3();
    Bitmap dest = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(dest);
    canvas.drawColor(Color.WHITE);
    canvas.drawBitmap(src, null, new Rect(0, 0, SIZE, SIZE * 2 / 3), null);
    drawText(canvas, SIZE * 2 / 3);
    return dest;
  }

  /** The image alone, square. */
  public static Bitmap drawType2(Bitmap src)
  {
    if (src == null)
      return null;
    return scaleBitmap(src, SIZE);
  }

  /** A card of the title and summary. */
  public static Bitmap drawType3()
  {
    Bitmap dest = Bitmap.createBitmap(SIZE, SIZE / 2, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(dest);
    canvas.drawColor(Color.WHITE);
    drawText(canvas, 0);
    return dest;
  }

  private static void drawText(Canvas canvas, int top)
  {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.BLACK);
    paint.setTextSize(28);
    int y = top + 40;
    if (!TextUtils.isEmpty(sTitle)) {
      canvas.drawText(sTitle, 16, y, paint);
      y += 40;
    }
    if (!TextUtils.isEmpty(sSummary)) {
      paint.setColor(Color.DKGRAY);
      paint.setTextSize(22);
      canvas.drawText(sSummary, 16, y, paint);
    }
  }

  /** Writes the picture as a PNG into the app's cache; its path, or "" when it can't be written. */
  public static String saveFile(Bitmap bitmap)
  {
    File file = new File(BaseApplicationImpl.getContext().getCacheDir(), "share_image_" + System.currentTimeMillis() + ".png");
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      return file.getPath();
    } catch (Exception e) {
      return "";
    } finally {
      if (out != null) {
        try { out.close(); } catch (Exception e) { }
      }
    }
  }
  /** A copy of the drawable painted in the given colour (its shape kept), for a title bar of that colour; null for none. */
  public static Drawable a(Drawable drawable, int color)
  {
    if (drawable == null)
      return null;
    Drawable tinted = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable.mutate();
    tinted.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    return tinted;
  }

  /** The picture drawn size pixels square (an app's icon); null stays null. */
  public static Bitmap scaleBitmap(Bitmap bitmap, int size)
  {
    if (bitmap == null)
      return null;
    return Bitmap.createScaledBitmap(bitmap, size, size, true);
  }

  /** The picture of the file, decoded down (by halves) until its longer side is no more than twice size; null when it can't be read. */
  public static Bitmap compressBitmap(String path, int size)
  {
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, bounds);
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0)
      return null;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 1;
    while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > size * 2)
      options.inSampleSize *= 2;
    return BitmapFactory.decodeFile(path, options);
  }
}
