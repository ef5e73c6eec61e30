package com.syteria.view.component.photo;

import com.tencent.mobileqq.R;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tencent.qphone.base.util.BaseApplication;

public class DrawHelper
{
  /**
   * Light grey that fills the area around a centered picture.
   */
  private static int bgColor = Color.parseColor("#e2e2e2");
  public static Bitmap gifBitmap;
  public static Bitmap longBitmap = null;
  private static Paint mPaint = new Paint();
  private static Rect rect;
  public static Bitmap videoBitmap;

  /**
   * The static block runs on first use of the class, so BaseApplication's context must already
   * exist by then.
   */
  static
  {
    rect = new Rect();

    mPaint.setFilterBitmap(true);
    init();
  }

  /**
   * Does nothing when the canvas, the param or its bitmap is null. VIDEO and MUSIC share the
   * centered overlay.
   */
  public static void draw(Canvas paramCanvas, ImageParam paramImageParam)
  {
    if ((paramCanvas != null) && (paramImageParam != null) && (paramImageParam.bitmap != null))
      switch (paramImageParam.imageType)
      {
      case IMAGE_CHANGTU:
        drawLongImage(paramCanvas, paramImageParam);
        break;
      case IMAGE_WIDTH:
        drawImage(paramCanvas, paramImageParam);
        break;
      case IMAGE_GIF:
        drawGifImage(paramCanvas, paramImageParam);
        break;
      case VIDEO:
      case MUSIC:
        drawVideoImage(paramCanvas, paramImageParam);
        break;
      default:
        drawImage(paramCanvas, paramImageParam);
        break;
      }
  }

  private static void drawGifImage(Canvas paramCanvas, ImageParam paramImageParam)
  {
    drawImage(paramCanvas, paramImageParam);
    if (gifBitmap != null)
      paramCanvas.drawBitmap(gifBitmap, paramImageParam.width - gifBitmap.getWidth(), paramImageParam.height - gifBitmap.getHeight(), null);
  }

  private static void drawImage(Canvas paramCanvas, ImageParam paramImageParam)
  {
    Bitmap localBitmap = paramImageParam.bitmap;
    if ((localBitmap != null) && (!localBitmap.isRecycled()))
    {
      int j = localBitmap.getWidth();
      int k = localBitmap.getHeight();
      int m = paramImageParam.width;
      int n = paramImageParam.height;
      int i1;
      int i;
      boolean fillBackground;
      // a visible size smaller than the full size centers the picture inside it
      if ((paramImageParam.width != paramImageParam.fullWidth) || (paramImageParam.height != paramImageParam.fullHeight))
      {
        int i2 = (paramImageParam.fullWidth - paramImageParam.width) / 2;
        int i3 = (paramImageParam.fullHeight - paramImageParam.height) / 2;
        if (i2 < 0)
          i2 = 0;
        if (i3 < 0)
          i3 = 0;
        i1 = i2;
        i = i3;
        fillBackground = true;
      }
      else
      {
        fillBackground = false;
        i = 0;
        i1 = 0;
      }
      // Mode 2 fixes the height and derives the width, mode 1 does the reverse. Example for mode
      // 2: n=85 with a 400x200 bitmap gives a width of 170.
      if ((paramImageParam.scaleMode > 0) && (paramImageParam.keepRatio))
      {
        if (paramImageParam.scaleMode == 2)
        {
          int i4 = n * j / k;
          rect.set(i1 + 0, i + 0, i1 + i4 + 0, i + n + 0);
        }
        else
        {
          int i5 = m * k / j;
          rect.set(i1 + 0, i + 0, i1 + m + 0, i + i5 + 0);
        }
      }
      else
        rect.set(i1 + 0, i + 0, j + i1 + 0, k + i + 0);
      if (fillBackground)
        paramCanvas.drawColor(bgColor);
      paramCanvas.drawBitmap(localBitmap, null, rect, mPaint);
    }
  }

  private static void drawLongImage(Canvas paramCanvas, ImageParam paramImageParam)
  {
    drawImage(paramCanvas, paramImageParam);
    if (longBitmap != null)
      paramCanvas.drawBitmap(longBitmap, paramImageParam.width - longBitmap.getWidth(), paramImageParam.height - longBitmap.getHeight(), null);
  }

  private static void drawVideoImage(Canvas paramCanvas, ImageParam paramImageParam)
  {
    drawImage(paramCanvas, paramImageParam);
    if (videoBitmap != null)
      paramCanvas.drawBitmap(videoBitmap, (paramImageParam.width - videoBitmap.getWidth()) / 2, (paramImageParam.height - videoBitmap.getHeight()) / 2, null);
  }

  /**
   * Each badge is decoded once and kept for the life of the process.
   */
  private static void init()
  {
    Resources localResources = BaseApplication.getContext().getResources();
    if (videoBitmap == null)
      videoBitmap = BitmapFactory.decodeResource(localResources, R.drawable.photo_mark_video);
    if (gifBitmap == null)
      gifBitmap = BitmapFactory.decodeResource(localResources, R.drawable.photo_mark_gif);
    if (longBitmap == null)
      longBitmap = BitmapFactory.decodeResource(localResources, R.drawable.photo_mark_long);
  }
}
