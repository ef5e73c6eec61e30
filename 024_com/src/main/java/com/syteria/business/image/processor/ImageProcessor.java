package com.syteria.business.image.processor;

import android.graphics.Bitmap;

/**
 * Base for bitmap steps; source holds the input and ownsSource controls whether recycleBitmap may
 * free it.
 */
public abstract class ImageProcessor
{
  protected boolean ownsSource;
  protected Object source;
  
  /**
   * Recycles the bitmap unless it is the source and the source must be kept.
   */
  protected final void recycleBitmap(Bitmap paramBitmap)
  {
    // Null is ignored; any other bitmap is recycled unless it is the source and ownsSource is set.
    if (((!this.ownsSource) || (paramBitmap != this.source)) && (paramBitmap != null)) {
      paramBitmap.recycle();
    }
  }
  
  public abstract String getCacheKey();
  
  public abstract Object process();
  
  public final void setSource(boolean ownsSource, Object source)
  {
    this.ownsSource = ownsSource;
    this.source = source;
  }
}
