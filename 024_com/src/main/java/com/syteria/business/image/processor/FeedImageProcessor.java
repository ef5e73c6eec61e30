/*
 * Shrinks a bitmap to a maximum width and then cuts it to a maximum height. It runs as a processor
 * step and is also called directly by FeedThumbnailProcessor. cropAndScale reads the source set
 * through setSource and replaces it step by step with new bitmaps. Each replaced bitmap goes to
 * recycleBitmap, which leaves the source alone when ownsSource is true. Null comes back when there
 * is no source or an exception is caught.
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
  /**
   * The constructor sets this to false; when it is true, cropAndScale adds a final uniform scale
   * to exactly maxWidth.
   */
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
        Bitmap localBitmap = (Bitmap)this.source;
        int width = localBitmap.getWidth();
        int height = localBitmap.getHeight();
        Bitmap localScaled;
        // Shrink images wider than the limit, keeping the aspect ratio
        if (width > this.maxWidth)
        {
          int targetWidth = this.maxWidth;
          // f is the new height: a 1000 by 800 image with maxWidth 500 gives f 400, so both axes
          // scale by 0.5 and the result is 500 by 400.
          float f = (float)this.maxWidth / width * height;
          Matrix localMatrix = new Matrix();
          localMatrix.postScale((float)targetWidth / width, f / height);
          localScaled = Bitmap.createBitmap(localBitmap, 0, 0, width, height, localMatrix, true);
          if ((localBitmap != null) && (localScaled != localBitmap)) {
            recycleBitmap(localBitmap);
          }
        }
        else
        {
          localScaled = localBitmap;
        }
        if (localScaled != null)
        {
          int scaledWidth = localScaled.getWidth();
          Bitmap localCropped;
          // Cut off the top row and everything below the height limit
          if ((localScaled.getHeight() > this.maxHeight - 1) && (this.maxHeight - 1 > 0))
          {
            localCropped = Bitmap.createBitmap(localScaled, 0, 1, scaledWidth, this.maxHeight - 1);
            if ((localScaled != null) && (localCropped != localScaled)) {
              recycleBitmap(localScaled);
            }
          }
          else
          {
            localCropped = localScaled;
          }
          if (this.scaleToWidth)
          {
            int croppedWidth = localCropped.getWidth();
            int croppedHeight = localCropped.getHeight();
            float f = (float)this.maxWidth / croppedWidth;
            Matrix localMatrix = new Matrix();
            localMatrix.postScale(f, f);
            Bitmap localResult = Bitmap.createBitmap(localCropped, 0, 0, croppedWidth, croppedHeight, localMatrix, true);
            if ((localCropped != null) && (localResult != localCropped)) {
              recycleBitmap(localCropped);
            }
            localCropped = localResult;
          }
          return localCropped;
        }
      }
      catch (Exception localException)
      {
        QZLog.e("ImageProcessor", localException.getMessage(), localException);
      }
    }
    // Reached when the source is null, when scaling yields null, or after a caught exception.
    return null;
  }
  
  @Override
  public final String getCacheKey()
  {
    return "FeedImageProcessor#" + this.maxWidth + "#" + this.maxHeight;
  }
  
  @Override
  public final Object process()
  {
    return cropAndScale();
  }
}
