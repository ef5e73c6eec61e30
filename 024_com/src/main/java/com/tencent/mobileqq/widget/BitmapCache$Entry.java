/*
 * Cache slot, where key -1 with a null bitmap marks it free.
 */
package com.tencent.mobileqq.widget;

import android.graphics.Bitmap;

public class BitmapCache$Entry
{
  int key;
  Bitmap bitmap;

  public BitmapCache$Entry()
  {
    reset();
  }

  public void reset()
  {
    this.key = -1;
    this.bitmap = null;
  }
}
