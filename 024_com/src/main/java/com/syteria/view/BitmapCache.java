/*
 * A fixed-size cache of bitmaps keyed by position, where key -1 marks a free slot. putBitmap
 * ignores a position already held. Otherwise it fills the first free slot or, when every slot is
 * full, evicts the slot whose key is farthest from the new position and recycles its bitmap. As an
 * ImageViewTouchBase$Recycler, recycle frees a bitmap only when no occupied slot holds it. All
 * public and private entry points are synchronized on the cache.
 */
package com.syteria.view;

import android.graphics.Bitmap;

final class BitmapCache implements ImageViewTouchBase$Recycler {
    private final BitmapCacheEntry entries[];

    private BitmapCache(int size) {
        entries = new BitmapCacheEntry[size];

        for (int i = 0; i < entries.length; i++) {
            entries[i] = new BitmapCacheEntry();
        }
    }

    /**
     * A linear scan, called here only from synchronized methods. It returns null on a miss; asking
     * for -1 matches a free slot.
     */
    private BitmapCacheEntry findEntry(int pos) {
        for (BitmapCacheEntry entry : entries) {
            if (pos == entry.key) {
                return entry;
            }
        }

        return null;
    }

    private synchronized Bitmap getBitmap(int pos) {
        BitmapCacheEntry entry = findEntry(pos);
        if (entry != null) {
            return entry.bitmap;
        } else {
            return null;
        }
    }

    private synchronized void putBitmap(int pos, Bitmap bitmap) {
        BitmapCacheEntry entry = findEntry(pos);
        if (entry != null) {
            // A position already cached keeps its old bitmap; the new bitmap is neither stored nor
            // recycled here.
            return;
        }

        // Look for a free entry, otherwise the one farthest from pos
        BitmapCacheEntry best = null;
        int bestDistance = -1;
        for (BitmapCacheEntry entry2 : entries) {
            if (entry2.key == -1) {
                best = entry2;
                break;
            } else {
                // With slots holding 2, 5 and 9 and pos 6, the distances are 4, 1 and 3, so slot 2
                // is evicted; on a tie the strict > keeps the earlier slot.
                int distance = Math.abs(pos - entry2.key);
                if (distance > bestDistance) {
                    bestDistance = distance;
                    best = entry2;
                }
            }
        }

        // best is null only for a zero-length array.
        if (best != null) {
            if (best.bitmap != null) {
                best.bitmap.recycle();
            }
            best.key = pos;
            best.bitmap = bitmap;
        }
    }

    private synchronized void clear() {
        for (BitmapCacheEntry entry : entries) {
            if (entry.bitmap != null) {
                entry.bitmap.recycle();
            }
            entry.key = -1;
            entry.bitmap = null;
        }
    }

    private synchronized boolean contains(int pos) {
        BitmapCacheEntry entry = findEntry(pos);
        return entry != null;
    }

    @Override
    public final synchronized void recycle(Bitmap bitmap) {
        for (BitmapCacheEntry entry : entries) {
            // Compared by identity, so only the exact bitmap object held in an occupied slot is
            // spared.
            if (entry.key != -1 && entry.bitmap == bitmap) {
                return;
            }
        }

        bitmap.recycle();
    }
}
