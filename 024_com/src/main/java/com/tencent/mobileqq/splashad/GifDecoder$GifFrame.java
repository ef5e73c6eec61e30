/*
 * One decoded frame: its bitmap, its display delay, and whether the bitmap was already converted.
 */
package com.tencent.mobileqq.splashad;

import android.graphics.Bitmap;

public class GifDecoder$GifFrame
{
  public boolean converted;
  public Bitmap bitmap;
  public int delay;
  
  public GifDecoder$GifFrame(Bitmap paramBitmap, int paramInt)
  {
    bitmap = paramBitmap;
    delay = paramInt;
  }
}
