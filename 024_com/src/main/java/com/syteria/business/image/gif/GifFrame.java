/*
 * Holds one GIF frame: its bitmap and its display delay in the animation.
 */
package com.syteria.business.image.gif;

import android.graphics.Bitmap;

public class GifFrame
{
  public Bitmap bitmap;
  public int delay;
}
