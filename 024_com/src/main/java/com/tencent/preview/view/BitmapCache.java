/*
 * Fixed-size cache of Bitmaps keyed by int, where key -1 marks a free slot, that also acts as the
 * ImageViewTouchBase.Recycler. putBitmap fills a free slot or evicts the entry whose key is
 * farthest from the new key, recycling the evicted Bitmap. recycle refuses to recycle any Bitmap
 * the cache still holds. The accessors synchronize on the instance, and the unsynchronized
 * findEntry is called only from synchronized methods.
 */
package com.tencent.preview.view;

import android.graphics.Bitmap;

final class BitmapCache
  implements ImageViewTouchBase.Recycler
{
  /**
   * The number of slots is fixed when the cache is built.
   */
  private final BitmapCache$Entry[] entries;

  private BitmapCache(int capacity)
  {
    this.entries = new BitmapCache$Entry[capacity];
    for (int i = 0; i < this.entries.length; i++)
      this.entries[i] = new BitmapCache$Entry();
  }

  /**
   * Linear scan; the first slot whose key matches wins.
   */
  private BitmapCache$Entry findEntry(int key)
  {
    BitmapCache$Entry[] allEntries = this.entries;
    int count = allEntries.length;
    for (int j = 0; j < count; j++)
    {
      BitmapCache$Entry entry = allEntries[j];
      if (key == entry.key)
        return entry;
    }
    return null;
  }

  private synchronized boolean hasEntry(int key)
  {
    return findEntry(key) != null;
  }

  @Override
  public final synchronized void recycle(Bitmap bitmap)
  {
    BitmapCache$Entry[] allEntries = this.entries;
    int count = allEntries.length;
    for (int j = 0; j < count; j++)
    {
      BitmapCache$Entry entry = allEntries[j];
      // Bitmaps still held by the cache must not be recycled
      if ((entry.key != -1) && (entry.bitmap == bitmap))
        return;
    }
    // Only bitmaps that no occupied slot holds reach this point.
    bitmap.recycle();
  }

  private synchronized void clearEntries()
  {
    BitmapCache$Entry[] allEntries = this.entries;
    int count = allEntries.length;
    for (int j = 0; j < count; j++)
    {
      BitmapCache$Entry entry = allEntries[j];
      // Recycles every cached bitmap and marks each slot free again.
      if (entry.bitmap != null)
        entry.bitmap.recycle();
      entry.key = -1;
      entry.bitmap = null;
    }
  }

  private synchronized Bitmap getBitmap(int key)
  {
    BitmapCache$Entry entry = findEntry(key);
    return entry != null ? entry.bitmap : null;
  }

  private synchronized void putBitmap(int key, Bitmap bitmap)
  {
    // A duplicate key is ignored; the new bitmap is neither stored nor recycled.
    if (hasEntry(key))
      return;
    // Take a free slot, otherwise evict the entry whose key is farthest from the new one
    BitmapCache$Entry target = null;
    int maxDistance = -1;
    BitmapCache$Entry[] allEntries = this.entries;
    int count = allEntries.length;
    for (int j = 0; j < count; j++)
    {
      BitmapCache$Entry entry = allEntries[j];
      if (entry.key == -1)
      {
        target = entry;
        break;
      }
      int distance = Math.abs(key - entry.key);
      // Strict comparison keeps the first farthest entry. With keys 3, 5 and 9 and a new key 6,
      // the distances are 3, 1 and 3, so key 3 is evicted.
      if (distance > maxDistance)
      {
        maxDistance = distance;
        target = entry;
      }
    }
    if (target != null)
    {
      // The evicted bitmap is recycled before its slot is reused.
      if (target.bitmap != null)
        target.bitmap.recycle();
      target.key = key;
      target.bitmap = bitmap;
    }
  }
}
