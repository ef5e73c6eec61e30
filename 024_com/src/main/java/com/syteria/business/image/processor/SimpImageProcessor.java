/*
 * Shrinks a source bitmap to fit within maxWidth by maxHeight with its aspect ratio kept. A bitmap
 * that already fits is returned unchanged and is not recycled. Otherwise one uniform factor is
 * chosen from the width and height ratios, and the replaced source is recycled. srcWidth and
 * srcHeight keep the size of the last source seen. Exceptions are caught and give null.
 */
package com.syteria.business.image.processor;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.tencent.utils.T;

public class SimpImageProcessor
  extends ImageProcessor
{
  private final String tag = SimpImageProcessor.class.getName();
  private int srcWidth;
  private int srcHeight;
  private int maxWidth;
  private int maxHeight;
  
  public SimpImageProcessor(int maxWidth, int maxHeight)
  {
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
  }
  
  private Bitmap scaleDown()
  {
    Object input = this.source;
    try
    {
      if (input != null)
      {
        Bitmap bitmap = (Bitmap)this.source;
        this.srcWidth = bitmap.getWidth();
        this.srcHeight = bitmap.getHeight();
        if ((this.srcWidth <= this.maxWidth) && (this.srcHeight <= this.maxHeight)) {
          return bitmap;
        }
        float f1 = (float)this.maxWidth / this.srcWidth;
        float f2 = (float)this.maxHeight / this.srcHeight;
        Matrix matrix = new Matrix();
        // Only the height is too large: keep the height ratio
        if ((this.srcWidth > this.maxWidth) || (this.srcHeight <= this.maxHeight))
        {
          // With max 200 by 200, a 400 by 100 source uses the width ratio 0.5 and becomes 200 by
          // 50. A 400 by 800 source takes the smaller of 0.5 and 0.25 and becomes 100 by 200.
          if ((this.srcWidth > this.maxWidth) && (this.srcHeight <= this.maxHeight)) {
            f2 = f1;
          } else if ((this.srcWidth > this.maxWidth) && (this.srcHeight > this.maxHeight)) {
            f2 = Math.min(f1, f2);
          } else {
            f2 = 1.0F;
          }
        }
        // In the height-only case, a 100 by 400 source keeps f2 = 0.5 and becomes 50 by 200.
        matrix.postScale(f2, f2);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, this.srcWidth, this.srcHeight, matrix, true);
        if ((bitmap != null) && (scaled != bitmap)) {
          recycleBitmap(bitmap);
        }
        return scaled;
      }
    }
    catch (Exception ex)
    {
      T.e(this.tag, ex.getMessage(), ex);
    }
    return null;
  }
  
  @Override
  public final String getCacheKey()
  {
    // Key includes the limits, so only instances with the same limits share cached results.
    return "SimpImageProcessor#" + this.maxWidth + "#" + this.maxHeight;
  }
  
  @Override
  public final Object process()
  {
    return scaleDown();
  }
}
