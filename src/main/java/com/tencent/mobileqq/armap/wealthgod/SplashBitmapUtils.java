package com.tencent.mobileqq.armap.wealthgod;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Loads the splash and scan screens' pictures from the downloaded resource folders, keeping each by its key. */
public class SplashBitmapUtils
{
  private static final Map<String, Drawable> cache = new HashMap<String, Drawable>();

  /** The picture at path, decoded once and kept under its path; null when there is no such file. */
  public static Drawable loadDrawable(Context context, String path, int sampleSize)
  {
    synchronized (cache)
    {
      Drawable drawable = cache.get(path);
      if (drawable == null)
      {
        drawable = decodeDrawable(context, path, sampleSize);
        if (drawable != null)
          cache.put(path, drawable);
      }
      return drawable;
    }
  }

  /** The picture at path, decoded anew (every sampleSize-th pixel when it is above 1); null when it can't be read. */
  public static Drawable decodeDrawable(Context context, String path, int sampleSize)
  {
    if (path == null || !new File(path).isFile())
      return null;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = Math.max(1, sampleSize);
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
    return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
  }

  /** The picture kept under key, or null. */
  public static Drawable getDrawableByKey(Context context, String key)
  {
    synchronized (cache)
    {
      return cache.get(key);
    }
  }

  public static Drawable getCachedDrawable(Context context, String key)
  {
    return getDrawableByKey(context, key);
  }
}
