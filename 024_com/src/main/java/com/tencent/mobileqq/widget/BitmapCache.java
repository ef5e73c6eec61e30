package com.tencent.mobileqq.widget;

import android.graphics.Bitmap;

/**
 * Fixed-size cache of bitmaps keyed by int, where a key of -1 marks a free slot. When full, it
 * evicts the entry whose key is farthest from the new one. All public methods are synchronized on
 * the cache. recycle frees a bitmap only when no occupied slot holds it.
 */
class BitmapCache
  implements ImageViewTouchBase$Recycler
{
  /**
   * Sized once in the constructor, and entries are reused, never replaced.
   */
  private final BitmapCache$Entry[] entries;

  public BitmapCache(int paramInt)
  {
    this.entries = new BitmapCache$Entry[paramInt];
    for (int i = 0; ; i++)
    {
      if (i >= this.entries.length)
        return;
      this.entries[i] = new BitmapCache$Entry();
    }
  }

  /**
   * Linear search. Searching for -1 would match a free slot.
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

  public synchronized Bitmap getBitmap(int paramInt)
  {
    BitmapCache$Entry localEntry = findEntry(paramInt);
    return localEntry != null ? localEntry.bitmap : null;
  }

  /**
   * Putting a key that is already present does nothing, so the old bitmap stays.
   */
  public synchronized void putBitmap(int paramInt, Bitmap paramBitmap)
  {
    // Keys 3, 4, 5 in a full cache with 7 put evict key 3 (distance 4). On a tie, the first entry
    // found wins because the comparison is strict.
    if (findEntry(paramInt) == null)
    {
      // use a free slot, otherwise evict the entry whose key is farthest away
      BitmapCache$Entry localEntry1 = null;
      BitmapCache$Entry[] arrayOfEntry = this.entries;
      int i = arrayOfEntry.length;
      int j = -1;
      for (int k = 0; k < i; k++)
      {
        BitmapCache$Entry localEntry3 = arrayOfEntry[k];
        if (localEntry3.key == -1)
        {
          localEntry1 = localEntry3;
          break;
        }
        int m = Math.abs(paramInt - localEntry3.key);
        if (m > j)
        {
          localEntry1 = localEntry3;
          j = m;
        }
      }
      if (localEntry1 != null)
      {
        // The evicted bitmap is recycled, so callers must not keep using it.
        if (localEntry1.bitmap != null)
          localEntry1.bitmap.recycle();
        localEntry1.key = paramInt;
        localEntry1.bitmap = paramBitmap;
      }
    }
  }

  /**
   * Recycles every held bitmap and marks all slots free.
   */
  public synchronized void clear()
  {
    BitmapCache$Entry[] arrayOfEntry = this.entries;
    int i = arrayOfEntry.length;
    for (int j = 0; ; j++)
    {
      if (j >= i)
        return;
      BitmapCache$Entry localEntry = arrayOfEntry[j];
      if (localEntry.bitmap != null)
        localEntry.bitmap.recycle();
      localEntry.reset();
    }
  }

  public synchronized boolean hasEntry(int paramInt)
  {
    return findEntry(paramInt) != null;
  }

  /**
   * A bitmap still held by an occupied slot is left alone. Only bitmaps the cache does not hold
   * are recycled.
   */
  @Override
  public synchronized void recycle(Bitmap paramBitmap)
  {
    BitmapCache$Entry[] arrayOfEntry = this.entries;
    int i = arrayOfEntry.length;
    for (int j = 0; ; j++)
    {
      if (j >= i)
      {
        paramBitmap.recycle();
        return;
      }
      BitmapCache$Entry localEntry = arrayOfEntry[j];
      if ((localEntry.key != -1) && (localEntry.bitmap == paramBitmap))
        break;
    }
  }
}
