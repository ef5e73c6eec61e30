/*
 * Keeps a small process-wide cache of drawables keyed by resource id and of lists keyed by int.
 * getInstance creates one shared instance from the first non-null context. getDrawable serves a
 * cached drawable or loads it, building a rounded-corner bitmap for the RES_ROUND_ICON key, and
 * caches it only while fewer than six entries exist; nothing is evicted, so later ids are reloaded
 * on every call. preloadDrawables fills an empty cache with three fixed resources and the rounded
 * icon. Lists are held through SoftReference, so the collector may drop them, after which
 * getCachedList returns null.
 */
package com.syteria.activities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.syteria.util.ImageUtil;
import com.syteria.component.util.QZLog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class UiElementFixedCache
{
  private static final int CACHE_POOL_SIZE = 6;
  /**
   * A pseudo key rather than a resource id: getDrawable treats it as the rounded-corner icon built
   * from a fixed resource.
   */
  public static final int RES_ROUND_ICON = -1000;
  private static final String TAG = UiElementFixedCache.class.getSimpleName();
  /**
   * Set once by getInstance; the context of the first call is kept and later contexts are ignored.
   */
  private static UiElementFixedCache self = null;
  private Context context = null;
  /**
   * Keys are int resource ids (or RES_ROUND_ICON) and values are Drawables; at most six entries
   * are ever added.
   */
  private SparseArray drawableCache = null;
  /**
   * Values are SoftReference wrappers around ArrayLists, not the lists themselves.
   */
  private SparseArray listCache;

  private UiElementFixedCache(Context paramContext)
  {
    this.context = paramContext;
    this.drawableCache = new SparseArray();
    this.listCache = new SparseArray();
  }

  public static UiElementFixedCache getInstance(Context paramContext)
  {
    // A null context returns null without creating the instance, so callers must check the result.
    if (paramContext == null)
    {
      return null;
    }
    if (self == null)
      self = new UiElementFixedCache(paramContext);
    return self;
  }

  public final void preloadDrawables()
  {
    try
    {
      // Runs only on an empty cache, so after the first call it does nothing until clearCache
      // empties the cache again.
      if ((this.drawableCache != null) && (this.drawableCache.size() == 0))
      {
        Object localObject = this.context.getResources().getDrawable(2130839191);
        if (localObject != null)
        {
          int i = this.drawableCache.size();
          if (i < 6)
            this.drawableCache.put(Integer.valueOf(2130839191), localObject);
        }
        localObject = this.context.getResources().getDrawable(2130839132);
        if (localObject != null)
        {
          int j = this.drawableCache.size();
          if (j < 6)
            this.drawableCache.put(Integer.valueOf(2130839132), localObject);
        }
        localObject = this.context.getResources().getDrawable(2130839222);
        if (localObject != null)
        {
          int k = this.drawableCache.size();
          if (k < 6)
            this.drawableCache.put(Integer.valueOf(2130839222), localObject);
        }
        // After the three puts above the cache holds 3 entries, so getDrawable(-1000) builds the
        // rounded icon and stores it as the fourth. The null branch below runs only if that lookup
        // returns null.
        localObject = getDrawable(-1000);
        if (localObject == null)
        {
          Bitmap localBitmap = ImageUtil.getRoundedCornerBitmap(this.context, 2130839222);
          localObject = new BitmapDrawable(localBitmap);
          int m = this.drawableCache.size();
          if (m < 6)
            this.drawableCache.put(Integer.valueOf(-1000), localObject);
        }
      }
      return;
    }
    catch (Exception localException)
    {
      // Any failure is logged, and entries already added stay in the cache.
      QZLog.e(TAG, localException.getLocalizedMessage());
    }
  }

  public final void clearCache()
  {
    if (this.drawableCache != null)
      this.drawableCache.clear();
    if (this.listCache != null)
      this.listCache.clear();
  }

  public final Drawable getDrawable(int paramInt)
  {
    Drawable localObject = (Drawable)this.drawableCache.get(Integer.valueOf(paramInt).intValue());
    if (localObject == null)
    {
      // Real resource ids load straight from Resources; a missing id prints a stack trace and
      // returns null without caching anything.
      if (paramInt != -1000)
        try
        {
          localObject = this.context.getResources().getDrawable(paramInt);
        }
        catch (Resources.NotFoundException localNotFoundException1)
        {
          localNotFoundException1.printStackTrace();
        }
      else
        try
        {
          localObject = new BitmapDrawable(ImageUtil.getRoundedCornerBitmap(this.context, 2130839222));
        }
        catch (Resources.NotFoundException localNotFoundException2)
        {
          localNotFoundException2.printStackTrace();
        }
      // Once six entries exist, new drawables are still returned but not stored, so each call
      // loads them again.
      if ((localObject != null) && (this.drawableCache.size() < 6))
        this.drawableCache.put(Integer.valueOf(paramInt), localObject);
    }
    return localObject;
  }

  /**
   * Works like getDrawable but for any id. The first flag builds a rounded-corner bitmap from that
   * id instead of the plain drawable, and the second decides whether the result may enter the
   * cache. The cache is keyed by id alone, so a cached plain drawable is returned even when a
   * rounded one is requested, and the reverse.
   */
  private Drawable loadDrawable(int paramInt, boolean paramBoolean1, boolean paramBoolean2)
  {
    Drawable localObject = (Drawable)this.drawableCache.get(Integer.valueOf(paramInt).intValue());
    if (localObject == null)
    {
      if (paramBoolean1 == true)
        try
        {
          Bitmap localBitmap = ImageUtil.getRoundedCornerBitmap(this.context, paramInt);
          localObject = new BitmapDrawable(localBitmap);
        }
        catch (Resources.NotFoundException localNotFoundException1)
        {
          localNotFoundException1.printStackTrace();
        }
      else
        try
        {
          localObject = this.context.getResources().getDrawable(paramInt);
        }
        catch (Resources.NotFoundException localNotFoundException2)
        {
          localNotFoundException2.printStackTrace();
        }
      if ((paramBoolean2) && (localObject != null) && (this.drawableCache.size() < 6))
        this.drawableCache.put(Integer.valueOf(paramInt), localObject);
    }
    return localObject;
  }

  public final void cacheList(int paramInt, ArrayList paramArrayList)
  {
    // A later call with the same key replaces the earlier reference.
    SparseArray localSparseArray = this.listCache;
    SoftReference localSoftReference = new SoftReference(paramArrayList);
    localSparseArray.put(paramInt, localSoftReference);
  }

  public final ArrayList getCachedList(int paramInt)
  {
    SoftReference localSoftReference = (SoftReference)this.listCache.get(paramInt);
    ArrayList localArrayList;
    if (localSoftReference != null)
    {
      localArrayList = (ArrayList)localSoftReference.get();
      // The collector reclaimed the list, so its stale reference is removed and null is returned.
      if (localArrayList == null)
        this.listCache.remove(paramInt);
    }
    else
    {
      localArrayList = null;
    }
    return localArrayList;
  }
}
