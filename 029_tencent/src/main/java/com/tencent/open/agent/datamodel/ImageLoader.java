package com.tencent.open.agent.datamodel;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.tencent.open.base.MD5Utils;
import com.tencent.open.base.img.ImageCache;

import unnamed.ImageLoadCallback;

public class ImageLoader
{
  public static final String TAG = ImageLoader.class.getName();
  protected static final int MAX_CACHE_BYTES = 204800;
  protected static final int POOL_SIZE = 4;
  protected static volatile ImageLoader instance;
  public static byte[] LOCK = new byte[1];
  public LruCache memCache = new LruCache(50);

  public static ImageLoader getInstance()
  {
    // Double-checked lazy init: the outer check skips the lock once built, the inner check stops
    // two threads that both saw null from each making an instance. The field is volatile.
    if (instance == null)
      synchronized (LOCK)
      {
        if (instance == null)
          instance = new ImageLoader();
      }
    return instance;
  }

  protected ImageLoader()
  {
  }

  public Bitmap getCachedBitmap(String paramString)
  {
    // Cache keys are the MD5 of the URL, so lookups and removals must hash the same way.
    String str = MD5Utils.toMD5(paramString);
    synchronized (LOCK)
    {
      // Returns null when the entry is absent or was evicted; the cache holds at most 50 entries.
      Bitmap localBitmap = (Bitmap)this.memCache.get(str);
      return localBitmap;
    }
  }

  public void loadImage(String paramString, ImageLoader.ImageLoadListener paramImageLoadListener)
  {
    ImageCache.loadImage("app", paramString, new ImageLoadCallback(this, paramImageLoadListener, paramString));
  }

  // Drops the image from the memory cache, then from the persistent image cache
  public void removeImage(String paramString)
  {
    String str = MD5Utils.toMD5(paramString);
    synchronized (LOCK)
    {
      // The shared static LOCK guards every memCache access.
      this.memCache.remove(str);
    }
    ImageCache.removeImage(paramString);
  }
}
