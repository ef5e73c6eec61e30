/*
 * Resizes a source bitmap to exactly width by height. It first crops the bitmap to the target
 * aspect ratio from the left edge, starting at row 1. It then stretches the crop with separate x
 * and y factors to the exact size. A bitmap already that size is returned as is. Each replaced
 * bitmap is recycled, and a null source or an exception gives null.
 */
package com.syteria.business.image.processor;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.syteria.component.util.QZLog;

public class SpecifiedSizeProcessor
  extends ImageProcessor
{
  private int height;
  private int width;
  
  public SpecifiedSizeProcessor(int width, int height)
  {
    this.width = width;
    this.height = height;
  }
  
  private Bitmap resize()
  {
    Object input = this.source;
    try
    {
      if (input != null)
      {
        Bitmap bitmap = (Bitmap)this.source;
        int i = bitmap.getWidth();
        int j = bitmap.getHeight();
        if ((j == this.height) && (i == this.width)) {
          return bitmap;
        }
        float f1 = (float)i / j;
        float f2 = (float)this.width / this.height;
        // Crop to the target aspect ratio first, skipping the top row
        if (f1 > f2)
        {
          // For a wider source, the crop keeps j - 1 rows. With a 100 by 100 target, a 300 by 200
          // source gives k = 199 and a 199 by 199 crop at (0, 1).
          int k = (int)((j - 1) * f2);
          j -= 1;
          Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 1, k, j);
          if ((bitmap != null) && (cropped != bitmap)) {
            recycleBitmap(bitmap);
          }
          bitmap = cropped;
        }
        else if (f1 < f2)
        {
          // For a taller source, the full width is kept. A 200 by 300 source with a 100 by 100
          // target becomes 200 by 199. Equal ratios skip both crops and keep the top row.
          Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 1, i, (int)(i / f2) - 1);
          if ((bitmap != null) && (cropped != bitmap)) {
            recycleBitmap(bitmap);
          }
          bitmap = cropped;
        }
        i = bitmap.getWidth();
        j = bitmap.getHeight();
        // The crop alone may already produce the exact size, so this check avoids a needless
        // scale.
        if ((j == this.height) && (i == this.width)) {
          return bitmap;
        }
        f1 = (float)this.width / i;
        f2 = (float)this.height / j;
        Matrix matrix = new Matrix();
        // Separate factors absorb the crop's rounding. A 199 by 199 crop gets 100/199 on each axis
        // and comes out 100 by 100.
        matrix.postScale(f1, f2);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, i, j, matrix, true);
        if ((bitmap != null) && (scaled != bitmap)) {
          recycleBitmap(bitmap);
        }
        return scaled;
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
    return "SpecifiedSizeProcessor#" + this.width + "#" + this.height;
  }
  
  @Override
  public final Object process()
  {
    return resize();
  }
}
