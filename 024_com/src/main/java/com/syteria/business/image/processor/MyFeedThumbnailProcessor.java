/*
 * Scales any source bitmap to fit a fixed 120 by 120 thumbnail box, keeping its aspect ratio and
 * enlarging small images. The source is recycled when a new bitmap was made. The result size is
 * logged, and exceptions are logged and give null.
 */
package com.syteria.business.image.processor;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.syteria.component.util.QZLog;

public class MyFeedThumbnailProcessor
  extends ImageProcessor
{
  private int thumbHeight = 120;
  private int thumbWidth = 120;
  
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
        float sourceRatio = (float)width / height;
        float targetRatio = (float)this.thumbWidth / this.thumbHeight;
        float scaleY;
        float scaleX;
        // A wider source is scaled by width, so 600 by 300 gets 0.2 and becomes 120 by 60. A
        // taller one is scaled by height, so 300 by 600 becomes 60 by 120. A square source gets
        // 120 divided by each side.
        if (sourceRatio > targetRatio)
        {
          scaleY = (float)this.thumbWidth / width;
          scaleX = scaleY;
        }
        else if (sourceRatio < targetRatio)
        {
          scaleY = (float)this.thumbHeight / height;
          scaleX = scaleY;
        }
        else
        {
          scaleX = (float)this.thumbWidth / width;
          scaleY = (float)this.thumbHeight / height;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if ((bitmap != null) && (scaled != bitmap)) {
          recycleBitmap(bitmap);
        }
        // Logged after recycling, so only scaled is touched here.
        QZLog.d("ImageProcessor", "width:" + scaled.getWidth() + ",height:" + scaled.getHeight());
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
    // Both sizes are set only by their initializers here, so every instance yields the same key.
    return "MyFeedThumbnailProcessor#" + this.thumbWidth + "#" + this.thumbHeight;
  }
  
  @Override
  public final Object process()
  {
    return createThumbnail();
  }
}
