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

/**
 * A process-wide cache of up to six drawables, plus lists held through soft references so memory
 * pressure can reclaim them.
 */
public class UiElementFixedCache
{
  /**
   * The checks below hard-code 6 instead of using this constant, so changing it alone has no
   * effect.
   */
  private static final int CACHE_POOL_SIZE = 6;
  /**
   * This pseudo resource id stands for a rounded-corner version of the 2130839222 drawable, built
   * on demand.
   */
  public static final int RES_ROUND_ICON = -1000;
  private static final String TAG = UiElementFixedCache.class.getSimpleName();
  private static UiElementFixedCache self = null;
  private Context context = null;
  private SparseArray drawableCache = null;
  private SparseArray listCache;

  private UiElementFixedCache(Context context)
  {
    this.context = context;
    this.drawableCache = new SparseArray();
    this.listCache = new SparseArray();
  }

  /**
   * The context passed first is kept for the whole process; later callers get the same instance
   * whatever context they pass. A null context returns null and does not create anything.
   */
  public static UiElementFixedCache getInstance(Context context)
  {
    if (context == null)
    {
      return null;
    }
    if (self == null)
      self = new UiElementFixedCache(context);
    return self;
  }

  public final void preloadDrawables()
  {
    try
    {
      // The preload only runs into an empty cache; after a clearCache call it runs again.
      if ((this.drawableCache != null) && (this.drawableCache.size() == 0))
      {
        Object drawable = this.context.getResources().getDrawable(2130839191);
        if (drawable != null)
        {
          int count = this.drawableCache.size();
          if (count < 6)
            this.drawableCache.put(Integer.valueOf(2130839191), drawable);
        }
        drawable = this.context.getResources().getDrawable(2130839132);
        if (drawable != null)
        {
          int count = this.drawableCache.size();
          if (count < 6)
            this.drawableCache.put(Integer.valueOf(2130839132), drawable);
        }
        drawable = this.context.getResources().getDrawable(2130839222);
        if (drawable != null)
        {
          int count = this.drawableCache.size();
          if (count < 6)
            this.drawableCache.put(Integer.valueOf(2130839222), drawable);
        }
        // getDrawable fills in the -1000 entry itself whenever there is room, so the put below
        // runs only when the cache is already full.
        drawable = getDrawable(-1000);
        if (drawable == null)
        {
          Bitmap roundedBitmap = ImageUtil.getRoundedCornerBitmap(this.context, 2130839222);
          drawable = new BitmapDrawable(roundedBitmap);
          int count = this.drawableCache.size();
          if (count < 6)
            this.drawableCache.put(Integer.valueOf(-1000), drawable);
        }
      }
      return;
    }
    catch (Exception e)
    {
      QZLog.e(TAG, e.getLocalizedMessage());
    }
  }

  public final void clearCache()
  {
    if (this.drawableCache != null)
      this.drawableCache.clear();
    if (this.listCache != null)
      this.listCache.clear();
  }

  public final Drawable getDrawable(int resId)
  {
    Drawable drawable = (Drawable)this.drawableCache.get(Integer.valueOf(resId).intValue());
    if (drawable == null)
    {
      // -1000 is not a real resource, so it is built from the bitmap instead of being looked up.
      if (resId != -1000)
        try
        {
          drawable = this.context.getResources().getDrawable(resId);
        }
        catch (Resources.NotFoundException e)
        {
          e.printStackTrace();
        }
      else
        try
        {
          drawable = new BitmapDrawable(ImageUtil.getRoundedCornerBitmap(this.context, 2130839222));
        }
        catch (Resources.NotFoundException e)
        {
          e.printStackTrace();
        }
      // Once six entries are stored, new drawables are still returned but are no longer cached;
      // existing entries are never evicted.
      if ((drawable != null) && (this.drawableCache.size() < 6))
        this.drawableCache.put(Integer.valueOf(resId), drawable);
    }
    return drawable;
  }

  private Drawable loadDrawable(int resId, boolean rounded, boolean cacheResult)
  {
    Drawable drawable = (Drawable)this.drawableCache.get(Integer.valueOf(resId).intValue());
    if (drawable == null)
    {
      if (rounded == true)
        try
        {
          Bitmap bitmap = ImageUtil.getRoundedCornerBitmap(this.context, resId);
          drawable = new BitmapDrawable(bitmap);
        }
        catch (Resources.NotFoundException e)
        {
          e.printStackTrace();
        }
      else
        try
        {
          drawable = this.context.getResources().getDrawable(resId);
        }
        catch (Resources.NotFoundException e)
        {
          e.printStackTrace();
        }
      // cacheResult controls whether the result is cached; rounded picks the
      // rounded-corner bitmap instead of the plain drawable.
      if ((cacheResult) && (drawable != null) && (this.drawableCache.size() < 6))
        this.drawableCache.put(Integer.valueOf(resId), drawable);
    }
    return drawable;
  }

  public final void cacheList(int key, ArrayList list)
  {
    SparseArray cache = this.listCache;
    // The list can be reclaimed by the collector at any time, so callers must expect null back.
    SoftReference reference = new SoftReference(list);
    cache.put(key, reference);
  }

  public final ArrayList getCachedList(int key)
  {
    SoftReference reference = (SoftReference)this.listCache.get(key);
    ArrayList list;
    if (reference != null)
    {
      list = (ArrayList)reference.get();
      // A reclaimed reference is removed, so the next lookup goes straight to null.
      if (list == null)
        this.listCache.remove(key);
    }
    else
    {
      list = null;
    }
    return list;
  }
}
