/*
 * Drawable that hands its ImageParam to DrawHelper and draws nothing until the param carries a
 * bitmap.
 */
package com.syteria.view.component.photo;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class PhotoDrawable extends Drawable
{
  ImageParam imageParam;

  @Override
  public void draw(Canvas paramCanvas)
  {
    if ((this.imageParam == null) || (this.imageParam.bitmap == null))
      return;
    DrawHelper.draw(paramCanvas, this.imageParam);
  }

  public final ImageParam getImageParam()
  {
    return this.imageParam;
  }

  @Override
  public int getOpacity()
  {
    // -3 is PixelFormat.TRANSLUCENT, telling the framework the drawable may have transparent
    // pixels.
    return -3;
  }

  public final void setImageParam(ImageParam paramImageParam)
  {
    this.imageParam = paramImageParam;
  }

  @Override
  public void setAlpha(int paramInt)
  {
  }

  @Override
  public void setColorFilter(ColorFilter paramColorFilter)
  {
  }
}
