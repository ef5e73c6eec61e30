/*
 * Scales a bitmap until it covers the target size, then keeps its top-left part: x from 0, y from
 * 1, targetWidth wide and targetHeight - 1 high. Intermediate bitmaps go through recycleBitmap.
 * Null comes back when there is no source or an exception is caught.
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
        Bitmap localBitmap = (Bitmap)this.source;
        int width = localBitmap.getWidth();
        int height = localBitmap.getHeight();
        // The larger ratio makes both sides reach at least the target. A 400 by 200 image with a
        // 100 by 100 target gives max(0.25, 0.5) = 0.5 and a size of 200 by 100, and the crop then
        // keeps 100 by 99 from the left.
        float f = Math.max((float)this.targetWidth / width, (float)this.targetHeight / height);
        Matrix localMatrix = new Matrix();
        localMatrix.postScale(f, f);
        Bitmap localScaled = Bitmap.createBitmap(localBitmap, 0, 0, width, height, localMatrix, true);
        if ((localBitmap != null) && (localScaled != localBitmap)) {
          recycleBitmap(localBitmap);
        }
        if (localScaled != null)
        {
          Bitmap localCropped = Bitmap.createBitmap(localScaled, 0, 1, this.targetWidth, this.targetHeight - 1);
          if (localCropped != localScaled) {
            recycleBitmap(localScaled);
          }
          return localCropped;
        }
        return null;
      }
      catch (Exception localException)
      {
        QZLog.e("LeftCropImageProcessor", localException.getMessage(), localException);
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
