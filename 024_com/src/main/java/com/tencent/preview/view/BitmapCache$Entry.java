/*
 * One cache slot; key -1 with a null bitmap marks it free.
 */
package com.tencent.preview.view;

import android.graphics.Bitmap;

public class BitmapCache$Entry
{
  Bitmap bitmap = null;
  int key = -1;

  public final void reset()
  {
    this.key = -1;
    this.bitmap = null;
  }
}
