/*
 * Paints an ImageParam's bitmap onto a canvas and adds a mark for long, GIF and video or music
 * pictures. draw picks a routine by imageType, and each mark routine first calls drawImage for the
 * picture itself, then paints its mark on top. drawImage works out a destination rectangle from
 * the param's sizes, scale mode and ratio flag, and draws into one static Rect with one filtering
 * Paint reused by every call. The three mark bitmaps are decoded once, in the static initializer,
 * from the application context's resources.
 */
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
   * Background painted behind a picture whose visible size differs from its full size.
   */
  private static int bgColor = Color.parseColor("#e2e2e2");
  public static Bitmap gifBitmap;
  public static Bitmap longBitmap = null;
  private static Paint mPaint = new Paint();
  private static Rect rect;
  public static Bitmap videoBitmap;

  static
  {
    rect = new Rect();

    mPaint.setFilterBitmap(true);
    // Runs once when the class loads, so BaseApplication's context must exist by then.
    init();
  }

  public static void draw(Canvas canvas, ImageParam imageParam)
  {
    // A null canvas, param or bitmap draws nothing.
    if ((canvas != null) && (imageParam != null) && (imageParam.bitmap != null))
      switch (imageParam.imageType)
      {
      case IMAGE_CHANGTU:
        drawLongImage(canvas, imageParam);
        break;
      case IMAGE_WIDTH:
        drawImage(canvas, imageParam);
        break;
      case IMAGE_GIF:
        drawGifImage(canvas, imageParam);
        break;
      case VIDEO:
      case MUSIC:
        drawVideoImage(canvas, imageParam);
        break;
      default:
        drawImage(canvas, imageParam);
        break;
      }
  }

  private static void drawGifImage(Canvas canvas, ImageParam imageParam)
  {
    drawImage(canvas, imageParam);
    // The mark sits in the bottom-right corner: a 120-wide param with a 30-wide mark puts it at
    // x=90.
    if (gifBitmap != null)
      canvas.drawBitmap(gifBitmap, imageParam.width - gifBitmap.getWidth(), imageParam.height - gifBitmap.getHeight(), null);
  }

  private static void drawImage(Canvas canvas, ImageParam imageParam)
  {
    Bitmap source = imageParam.bitmap;
    // A recycled bitmap is skipped along with a missing one.
    if ((source != null) && (!source.isRecycled()))
    {
      // Without keepRatio or a positive scaleMode the bitmap is drawn at its own pixel size from
      // the offset, whatever the param's width and height.
      int bitmapWidth = source.getWidth();
      int bitmapHeight = source.getHeight();
      int viewWidth = imageParam.width;
      int viewHeight = imageParam.height;
      int left;
      int top;
      boolean fillBackground;
      // a visible size smaller than the full size centers the picture inside it
      if ((imageParam.width != imageParam.fullWidth) || (imageParam.height != imageParam.fullHeight))
      {
        // Example: fullWidth 120 and width 100 give offsetX 10; a full size smaller than the
        // visible one would go negative and is clamped to 0.
        int offsetX = (imageParam.fullWidth - imageParam.width) / 2;
        int offsetY = (imageParam.fullHeight - imageParam.height) / 2;
        if (offsetX < 0)
          offsetX = 0;
        if (offsetY < 0)
          offsetY = 0;
        left = offsetX;
        top = offsetY;
        fillBackground = true;
      }
      else
      {
        fillBackground = false;
        top = 0;
        left = 0;
      }
      // Mode 2 fixes the height and derives the width, mode 1 does the reverse. Example for mode
      // 2: viewHeight=85 with a 400x200 bitmap gives a width of 170.
      if ((imageParam.scaleMode > 0) && (imageParam.keepRatio))
      {
        if (imageParam.scaleMode == 2)
        {
          int scaledWidth = viewHeight * bitmapWidth / bitmapHeight;
          rect.set(left + 0, top + 0, left + scaledWidth + 0, top + viewHeight + 0);
        }
        else
        {
          // Mode 1 example: viewWidth=120 with a 400x200 bitmap gives a height of 60.
          int scaledHeight = viewWidth * bitmapHeight / bitmapWidth;
          rect.set(left + 0, top + 0, left + viewWidth + 0, top + scaledHeight + 0);
        }
      }
      else
        rect.set(left + 0, top + 0, bitmapWidth + left + 0, bitmapHeight + top + 0);
      // The fill comes before the bitmap so the picture lands on top of it.
      if (fillBackground)
        canvas.drawColor(bgColor);
      // A null source rect draws the whole bitmap scaled into rect.
      canvas.drawBitmap(source, null, rect, mPaint);
    }
  }

  private static void drawLongImage(Canvas canvas, ImageParam imageParam)
  {
    drawImage(canvas, imageParam);
    if (longBitmap != null)
      canvas.drawBitmap(longBitmap, imageParam.width - longBitmap.getWidth(), imageParam.height - longBitmap.getHeight(), null);
  }

  private static void drawVideoImage(Canvas canvas, ImageParam imageParam)
  {
    drawImage(canvas, imageParam);
    // The video mark is centered: a 120x85 param with a 40x40 mark puts it at (40, 22), integer
    // division dropping the half pixel.
    if (videoBitmap != null)
      canvas.drawBitmap(videoBitmap, (imageParam.width - videoBitmap.getWidth()) / 2, (imageParam.height - videoBitmap.getHeight()) / 2, null);
  }

  private static void init()
  {
    Resources res = BaseApplication.getContext().getResources();
    // Each check decodes only a mark not already loaded.
    if (videoBitmap == null)
      videoBitmap = BitmapFactory.decodeResource(res, R.drawable.photo_mark_video);
    if (gifBitmap == null)
      gifBitmap = BitmapFactory.decodeResource(res, R.drawable.photo_mark_gif);
    if (longBitmap == null)
      longBitmap = BitmapFactory.decodeResource(res, R.drawable.photo_mark_long);
  }
}
