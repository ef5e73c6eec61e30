/*
 * Fits a source bitmap into a feed image box. When the bitmap is wider than maxWidth, it is shrunk
 * to that width with its aspect ratio kept. It is then cropped to at most maxHeight - 1 rows
 * starting at row 1, and an optional pass rescales it to maxWidth. Each step recycles the bitmap
 * it replaced whenever a new one was made, so the source is consumed. process returns the result,
 * and any exception is logged and becomes null. FeedThumbnailProcessor calls cropAndScale directly
 * as its fallback.
 */
package com.syteria.business.image.processor;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.syteria.component.util.QZLog;

public class FeedImageProcessor
  extends ImageProcessor
{
  private int maxHeight;
  private int maxWidth;
  private boolean scaleToWidth;
  
  public FeedImageProcessor(int maxWidth, int maxHeight)
  {
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
    this.scaleToWidth = false;
  }
  
  public final Bitmap cropAndScale()
  {
    if (this.source != null) {
      try
      {
        Bitmap bitmap = (Bitmap)this.source;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap scaled;
        // Shrink images wider than the limit, keeping the aspect ratio
        if (width > this.maxWidth)
        {
          int targetWidth = this.maxWidth;
          // The target height keeps the aspect ratio. For example, 1000 by 600 with maxWidth 500
          // gives f = 300 and equal scale factors of 0.5.
          float f = (float)this.maxWidth / width * height;
          Matrix matrix = new Matrix();
          matrix.postScale((float)targetWidth / width, f / height);
          scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
          // The source is recycled only when createBitmap returned a different object, so the
          // bitmap about to be used is never recycled.
          if ((bitmap != null) && (scaled != bitmap)) {
            recycleBitmap(bitmap);
          }
        }
        else
        {
          scaled = bitmap;
        }
        if (scaled != null)
        {
          int scaledWidth = scaled.getWidth();
          Bitmap cropped;
          // Cut off the top row and everything below the height limit
          if ((scaled.getHeight() > this.maxHeight - 1) && (this.maxHeight - 1 > 0))
          {
            cropped = Bitmap.createBitmap(scaled, 0, 1, scaledWidth, this.maxHeight - 1);
            if ((scaled != null) && (cropped != scaled)) {
              recycleBitmap(scaled);
            }
          }
          else
          {
            cropped = scaled;
          }
          // This pass scales uniformly so the width equals maxWidth, which enlarges images
          // narrower than the limit.
          if (this.scaleToWidth)
          {
            int croppedWidth = cropped.getWidth();
            int croppedHeight = cropped.getHeight();
            float f = (float)this.maxWidth / croppedWidth;
            Matrix matrix = new Matrix();
            matrix.postScale(f, f);
            Bitmap result = Bitmap.createBitmap(cropped, 0, 0, croppedWidth, croppedHeight, matrix, true);
            if ((cropped != null) && (result != cropped)) {
              recycleBitmap(cropped);
            }
            cropped = result;
          }
          return cropped;
        }
      }
      catch (Exception ex)
      {
        QZLog.e("ImageProcessor", ex.getMessage(), ex);
      }
    }
    // Null is returned for a null source, for a caught exception, or when scaling produced no
    // bitmap.
    return null;
  }
  
  @Override
  public final String getCacheKey()
  {
    // The key holds only the two limits.
    return "FeedImageProcessor#" + this.maxWidth + "#" + this.maxHeight;
  }
  
  @Override
  public final Object process()
  {
    return cropAndScale();
  }
}
