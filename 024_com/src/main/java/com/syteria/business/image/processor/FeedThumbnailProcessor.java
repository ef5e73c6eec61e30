/*
 * Makes a feed thumbnail from a source bitmap, choosing among three paths by size. A bitmap
 * smaller than the max box in both dimensions is scaled up uniformly until one side meets the box.
 * A bitmap that fits the fallback box is returned as is. Any other bitmap goes to a
 * FeedImageProcessor built from the fallback limits, with the same source and ownership flag.
 * Exceptions are logged and give null.
 */
package com.syteria.business.image.processor;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.syteria.component.util.QZLog;

public class FeedThumbnailProcessor
  extends ImageProcessor
{
  private int fallbackHeight;
  private int fallbackWidth;
  private int maxHeight;
  private int maxWidth;
  
  private FeedThumbnailProcessor(int maxWidth, int maxHeight, int fallbackWidth, int fallbackHeight)
  {
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
    this.fallbackWidth = fallbackWidth;
    this.fallbackHeight = fallbackHeight;
  }
  
  private Bitmap createThumbnail()
  {
    Object input = this.source;
    try
    {
      if (input != null)
      {
        Bitmap bitmap = (Bitmap)this.source;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Images smaller than the box are scaled up to fill it
        if ((height < this.maxHeight) && (width < this.maxWidth))
        {
          float sourceRatio = (float)width / height;
          float targetRatio = (float)this.maxWidth / this.maxHeight;
          float scaleY;
          float scaleX;
          // A source relatively wider than the box is scaled by width. With a 200 by 100 box, a
          // 150 by 50 source gets 200/150 ≈ 1.333 and becomes about 200 by 67. A taller source is
          // scaled by height, and equal ratios get separate factors that agree up to rounding.
          if (sourceRatio > targetRatio)
          {
            scaleY = (float)this.maxWidth / width;
            scaleX = scaleY;
          }
          else if (sourceRatio < targetRatio)
          {
            scaleY = (float)this.maxHeight / height;
            scaleX = scaleY;
          }
          else
          {
            scaleX = (float)this.maxWidth / width;
            scaleY = (float)this.maxHeight / height;
          }
          Matrix matrix = new Matrix();
          matrix.postScale(scaleX, scaleY);
          Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
          if ((bitmap != null) && (scaled != bitmap)) {
            recycleBitmap(bitmap);
          }
          return scaled;
        }
        // This is reached when either side is at least its max limit. With max 200 by 100 and
        // fallback 400 by 300, a 300 by 150 source is returned unchanged.
        if ((width <= this.fallbackWidth) && (height <= this.fallbackHeight)) {
          return bitmap;
        }
        // The fallback shrinks to fallbackWidth and crops to fallbackHeight - 1 rows from row 1.
        // Its own catch returns null on failure.
        FeedImageProcessor fallbackProcessor = new FeedImageProcessor(this.fallbackWidth, this.fallbackHeight);
        fallbackProcessor.setSource(this.ownsSource, this.source);
        return fallbackProcessor.cropAndScale();
      }
    }
    catch (Exception ex)
    {
      QZLog.e("ImageProcessor", ex.getMessage(), ex);
    }
    return null;
  }
  
  @Override
  public final String getCacheKey()
  {
    // Processors that differ only in their fallback limits share this key.
    return "FeedThumbnailProcessor#" + this.maxWidth + "#" + this.maxHeight;
  }
  
  @Override
  public final Object process()
  {
    return createThumbnail();
  }
}
