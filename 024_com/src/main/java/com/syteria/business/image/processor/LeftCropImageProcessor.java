/*
 * Scales a source bitmap uniformly so it covers the target box. It then crops from the left edge,
 * starting at row 1, to targetWidth by targetHeight - 1. The source is recycled once replaced, and
 * exceptions are logged and give null.
 */
package com.syteria.business.image.processor;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.syteria.component.util.QZLog;

public class LeftCropImageProcessor
  extends ImageProcessor
{
  private int targetHeight;
  private int targetWidth;
  
  public LeftCropImageProcessor(int targetWidth, int targetHeight)
  {
    this.targetWidth = targetWidth;
    this.targetHeight = targetHeight;
  }
  
  private Bitmap scaleAndCropLeft()
  {
    if (this.source != null) {
      try
      {
        Bitmap bitmap = (Bitmap)this.source;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The larger ratio makes both sides reach the target. For example, 400 by 300 into 200 by
        // 200 gives 0.5 and about 0.667. Using 0.667 yields about 267 by 200, and the crop keeps x
        // 0 to 199 and rows 1 to 199.
        float f = Math.max((float)this.targetWidth / width, (float)this.targetHeight / height);
        Matrix matrix = new Matrix();
        matrix.postScale(f, f);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if ((bitmap != null) && (scaled != bitmap)) {
          recycleBitmap(bitmap);
        }
        if (scaled != null)
        {
          Bitmap cropped = Bitmap.createBitmap(scaled, 0, 1, this.targetWidth, this.targetHeight - 1);
          if (cropped != scaled) {
            recycleBitmap(scaled);
          }
          return cropped;
        }
        return null;
      }
      catch (Exception ex)
      {
        QZLog.e("LeftCropImageProcessor", ex.getMessage(), ex);
      }
    }
    return null;
  }
  
  @Override
  public final String getCacheKey()
  {
    return "LeftCropImageProcessor#" + this.targetWidth + "#" + this.targetHeight;
  }
  
  @Override
  public final Object process()
  {
    return scaleAndCropLeft();
  }
}
