package com.tencent.preview.view;

import android.graphics.Bitmap;

/**
 * Fixed-size cache of bitmaps keyed by int, with -1 meaning an empty slot. Evicted and cleared
 * bitmaps are recycled here.
 */
final class BitmapCache
  implements ImageViewTouchBase.Recycler
{
  private final BitmapCache$Entry[] entries;

  private BitmapCache(int paramInt)
  {
    this.entries = new BitmapCache$Entry[paramInt];
    for (int i = 0; i < this.entries.length; i++)
      this.entries[i] = new BitmapCache$Entry();
  }

  /**
   * Linear scan; callers must hold the lock. Looking up -1 would match an empty slot.
   */
  private BitmapCache$Entry findEntry(int paramInt)
  {
    BitmapCache$Entry[] arrayOfEntry = this.entries;
    int i = arrayOfEntry.length;
    for (int j = 0; j < i; j++)
    {
      BitmapCache$Entry localEntry = arrayOfEntry[j];
      if (paramInt == localEntry.key)
        return localEntry;
    }
    return null;
  }

  private synchronized boolean hasEntry(int paramInt)
  {
    return findEntry(paramInt) != null;
  }

  /**
   * Recycler callback. Bitmaps still cached are kept, and all others are recycled immediately.
   */
  @Override
  public final synchronized void recycle(Bitmap paramBitmap)
  {
    BitmapCache$Entry[] arrayOfEntry = this.entries;
    int i = arrayOfEntry.length;
    for (int j = 0; j < i; j++)
    {
      BitmapCache$Entry localEntry = arrayOfEntry[j];
      // Bitmaps still held by the cache must not be recycled
      if ((localEntry.key != -1) && (localEntry.bitmap == paramBitmap))
        return;
    }
    paramBitmap.recycle();
  }

  private synchronized void clearEntries()
  {
    BitmapCache$Entry[] arrayOfEntry = this.entries;
    int i = arrayOfEntry.length;
    for (int j = 0; j < i; j++)
    {
      BitmapCache$Entry localEntry = arrayOfEntry[j];
      if (localEntry.bitmap != null)
        localEntry.bitmap.recycle();
      localEntry.key = -1;
      localEntry.bitmap = null;
    }
  }

  private synchronized Bitmap getBitmap(int paramInt)
  {
    BitmapCache$Entry localEntry = findEntry(paramInt);
    return localEntry != null ? localEntry.bitmap : null;
  }

  /**
   * A duplicate key is ignored, leaving the passed bitmap untouched and owned by the caller.
   * Eviction favours distant keys; for example, with keys 2, 5 and 9 and a new key 4, key 9
   * (distance 5) is replaced.
   */
  private synchronized void putBitmap(int paramInt, Bitmap paramBitmap)
  {
    if (hasEntry(paramInt))
      return;
    // Take a free slot, otherwise evict the entry whose key is farthest from the new one
    BitmapCache$Entry localEntry1 = null;
    int i = -1;
    BitmapCache$Entry[] arrayOfEntry = this.entries;
    int m = arrayOfEntry.length;
    for (int j = 0; j < m; j++)
    {
      BitmapCache$Entry localEntry = arrayOfEntry[j];
      if (localEntry.key == -1)
      {
        localEntry1 = localEntry;
        break;
      }
      int k = Math.abs(paramInt - localEntry.key);
      if (k > i)
      {
        i = k;
        localEntry1 = localEntry;
      }
    }
    if (localEntry1 != null)
    {
      if (localEntry1.bitmap != null)
        localEntry1.bitmap.recycle();
      localEntry1.key = paramInt;
      localEntry1.bitmap = paramBitmap;
    }
  }
}
