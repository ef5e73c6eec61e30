package com.tencent.biz.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/** Image helpers of the web screens. */
public class ImageUtil
{
  /** A copy of the drawable painted in the given colour (its shape kept), for a title bar of that colour; null for none. */
  public static Drawable a(Drawable drawable, int color)
  {
    if (drawable == null)
      return null;
    Drawable tinted = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable.mutate();
    tinted.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    return tinted;
  }

  /** The picture drawn size pixels square (an app's icon); null stays null. */
  public static Bitmap scaleBitmap(Bitmap bitmap, int size)
  {
    if (bitmap == null)
      return null;
    return Bitmap.createScaledBitmap(bitmap, size, size, true);
  }

  /** The picture of the file, decoded down (by halves) until its longer side is no more than twice size; null when it can't be read. */
  public static Bitmap compressBitmap(String path, int size)
  {
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, bounds);
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0)
      return null;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 1;
    while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > size * 2)
      options.inSampleSize *= 2;
    return BitmapFactory.decodeFile(path, options);
  }
}
