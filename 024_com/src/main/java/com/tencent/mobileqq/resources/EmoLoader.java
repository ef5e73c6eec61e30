/*
 * Loads drawables by resource id through one lazily created shared instance, memoizing each result
 * in an ImageCache. loadGifDrawable decodes only frame 0 of a raw GIF resource and caches it under
 * the negated id, while loadDrawable caches under the plain id, so the same id never collides
 * between the two paths. Both shrink the image to a maxSize square when its intrinsic height is
 * larger.
 */
package com.tencent.mobileqq.resources;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.gif.GIFDrawable;
import com.tencent.mobileqq.util.ImageCache;
import com.tencent.mobileqq.utils.ImageUtil;

import java.io.InputStream;

public class EmoLoader
{
  private static EmoLoader self = null;
  private Context context;
  private ImageCache imageCache;
  
  private EmoLoader(Context context)
  {
    this.context = context;
    imageCache = new ImageCache(5);
  }
  
  /**
   * Returns null for a null context. Otherwise the first non-null context creates the instance,
   * and later calls return it unchanged, ignoring their context.
   */
  public static EmoLoader getInstance(Context context)
  {
    if (context == null) {
      return null;
    }
    if (self == null) {
      self = new EmoLoader(context);
    }
    return self;
  }
  
  /**
   * Empties both layers of the cache: memCache is trimmed with -1 and the drawableRefs map is
   * cleared.
   */
  private void clearCache()
  {
    if (imageCache != null)
    {
      ImageCache cache = imageCache;
      cache.memCache.trimToSize(-1);
      cache.drawableRefs.clear();
    }
  }
  
  public final Drawable loadGifDrawable(int resId, int maxSize)
  {
    // GIF frames are cached under the negated resource id
    String key = "" + -1 * resId;
    Drawable cached = imageCache.getDrawable(key);
    if (cached != null) {
      return cached;
    }
    Drawable result;
    try
    {
      InputStream stream = context.getResources().openRawResource(resId);
      BitmapDrawable frame = (BitmapDrawable)new GIFDrawable(context.getResources(), stream, true).getFrame(0);
      result = frame;
      // Scaling only happens when the frame is taller than the limit: a 120-pixel-high frame with
      // maxSize 64 becomes 64x64, while a frame exactly 64 high is kept as is.
      if (maxSize < frame.getIntrinsicHeight()) {
        result = ImageUtil.zoomDrawable(result, maxSize, maxSize);
      }
    }
    catch (Exception e)
    {
      // Any decoding failure leaves result as the earlier cache lookup, so nothing is cached for
      // that key.
      result = cached;
    }
    if (result != null) {
      imageCache.cacheDrawable(key, result);
    }
    return result;
  }
  
  public final Drawable loadDrawable(int resId, int maxSize)
  {
    String key = "" + resId;
    Drawable drawable = imageCache.getDrawable(key);
    Drawable result = drawable;
    if (drawable == null)
    {
      drawable = context.getResources().getDrawable(resId);
      result = drawable;
      if (drawable == null)
      {
        // When the requested id yields no drawable, R.drawable.f115 is used instead and cached
        // under the requested id.
        drawable = context.getResources().getDrawable(R.drawable.f115);
        result = drawable;
        if (drawable == null) {
          return null;
        }
      }
      drawable = result;
      if (maxSize < result.getIntrinsicHeight()) {
        drawable = ImageUtil.zoomDrawable(result, maxSize, maxSize);
      }
      result = drawable;
      if (drawable != null) {
        imageCache.cacheDrawable(key, drawable);
      }
    }
    return result;
  }
}
