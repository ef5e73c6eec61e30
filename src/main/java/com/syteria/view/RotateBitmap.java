package com.syteria.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with the rotation (degrees, a multiple of 90) it is shown at.
 */
public class RotateBitmap
{
  public Bitmap bitmap;
  public int rotation;

  public RotateBitmap(Bitmap paramBitmap)
  {
    this(paramBitmap, 0);
  }

  public RotateBitmap(Bitmap paramBitmap, int paramInt)
  {
    this.bitmap = paramBitmap;
    this.rotation = paramInt % 360;
  }

  private boolean isOrientationChanged()
  {
    return this.rotation / 90 % 2 != 0;
  }

  /** Turns about the bitmap's centre and moves its top-left corner back to 0,0. */
  public final Matrix getRotateMatrix()
  {
    Matrix localMatrix = new Matrix();
    if ((this.bitmap != null) && (this.rotation != 0))
    {
      localMatrix.preTranslate(-this.bitmap.getWidth() / 2, -this.bitmap.getHeight() / 2);
      localMatrix.postRotate(this.rotation);
      localMatrix.postTranslate(getWidth() / 2, getHeight() / 2);
    }
    return localMatrix;
  }

  public final int getWidth()
  {
    if (this.bitmap == null)
      return 0;
    return isOrientationChanged() ? this.bitmap.getHeight() : this.bitmap.getWidth();
  }

  public final int getHeight()
  {
    if (this.bitmap == null)
      return 0;
    return isOrientationChanged() ? this.bitmap.getWidth() : this.bitmap.getHeight();
  }
}
