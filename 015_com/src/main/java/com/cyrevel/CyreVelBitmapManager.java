/*
 * Reuses decoded bitmaps through the app-wide image cache. The constructor calls enableCache,
 * which binds the shared cache and sets active, and onDestroy calls disableCache, which drops the
 * reference without clearing the cache. getBitmap looks in the cache first and decodes the file
 * only on a miss, storing the result while the cache is bound.
 */
package com.cyrevel;

import android.os.Bundle;
import android.support.v4.util.MQLruCache;

import com.cyrevel.application.CyreVelRuntime;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.HashSet;

public class CyreVelBitmapManager extends CyreVelObservableManager
{
  private MQLruCache<String, Object> imageCache;
  /**
   * Each key getBitmap has stored in the shared cache.
   */
  private final HashSet<String> keys = new HashSet();

  public CyreVelBitmapManager(CyreVelRuntime paramCyreVelRuntime)
  {
    super(paramCyreVelRuntime);
    enableCache(null);
  }

  public void disableCache()
  {
    if (this.active)
    {
      this.imageCache = null;
      this.active = false;
    }
  }

  public void enableCache(Bundle paramBundle)
  {
    if (!this.active)
    {
      // The cache is shared with the rest of the app, so entries outlive this manager and other
      // code can evict them.
      this.imageCache = BaseApplicationImpl.sImageCache;
      this.active = true;
    }
  }

  /** The bitmap of the image file at path, kept in the cache under key; null without a path or a readable image. */
  public android.graphics.Bitmap getBitmap(String key, String path)
  {
    // With the cache unbound every call decodes the file again; an entry under key that is not a
    // Bitmap counts as a miss.
    Object cached = this.imageCache == null ? null : this.imageCache.get(key);
    if (cached instanceof android.graphics.Bitmap)
      return (android.graphics.Bitmap)cached;
    if (path == null)
      return null;
    // Decoding runs on the caller's thread.
    android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path);
    if ((bitmap != null) && (this.imageCache != null))
    {
      this.imageCache.put(key, bitmap);
      this.keys.add(key);
    }
    return bitmap;
  }

  public void onDestroy()
  {
    disableCache();
  }
}
