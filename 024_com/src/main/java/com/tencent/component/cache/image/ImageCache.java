/*
 * Holds images in two LRU tiers under the same key: one keeps entries that hold the image
 * directly, and the other keeps entries whose image the garbage collector may reclaim, which then
 * report to a shared reference queue. Every synchronized operation except clear first drains that
 * queue, removing the weak-tier key of each reclaimed entry. Reads prefer the strong tier and fall
 * back to the weak one. Writes go to each tier whose capacity is above one.
 */
package com.tencent.component.cache.image;

import com.tencent.component.cache.common.ExtendLruCache;

import java.lang.ref.ReferenceQueue;


public final class ImageCache {
    private static final int MIN_SIZE = 1;
    final ExtendLruCache strongCache;
    final ExtendLruCache weakCache;
    private ReferenceQueue referenceQueue;

    public ImageCache(int strongCapacity, int weakCapacity) {
        this.referenceQueue = new ReferenceQueue();
        // Non-positive capacities become 1, which put treats as a disabled tier; for example,
        // ImageCache(50, 0) stores images only in the strong tier.
        if (strongCapacity <= 0) {
            strongCapacity = 1;
        }
        if (weakCapacity <= 0) {
            weakCapacity = 1;
        }
        this.strongCache = new StrongLruCache(this, strongCapacity);
        this.weakCache = new WeakLruCache(this, weakCapacity);
    }

    private ImageCache(final int strongCapacity) {
        this(strongCapacity, 0);
    }

    public final synchronized Image get(final Object key) {
        this.cleanUpQueue();

        Image image = null;
        final StrongEntry strongEntry = (StrongEntry) this.strongCache.get(key);
        final WeakEntry weakEntry = (WeakEntry) this.weakCache.get(key);

        if (strongEntry != null) {
            image = strongEntry.image;
        }
        // A strong entry with a null image also falls through to the weak tier, whose referent is
        // null once it has been collected.
        if (image == null) {
            image = (weakEntry == null ? null : weakEntry.get());
        }

        return image;
    }

    public final synchronized void put(final Object key, final Image image) {
        this.cleanUpQueue();
        if (image != null && !image.isRecycled()) {
            // a cache whose max size is 1 is treated as disabled
            if (this.strongCache.maxSize() > 1) {
                this.strongCache.put(key, new StrongEntry(key, image));
            }
            if (this.weakCache.maxSize() > 1) {
                this.weakCache.put(key, new WeakEntry(key, image, this.referenceQueue));
            }
        }
    }

    private synchronized Image lookup(final Object key) {
        this.cleanUpQueue();

        Image image = null;
        final StrongEntry strongEntry = (StrongEntry) this.strongCache.remove(key);
        final WeakEntry weakEntry = (WeakEntry) this.weakCache.remove(key);

        if (strongEntry != null) {
            image = strongEntry.image;
        }
        if (image == null) {
            image = (weakEntry == null ? null : weakEntry.get());
        }

        return image;
    }

    public final synchronized void removeMatching(final Object key, final ImageCache$Matcher matcher) {
        this.cleanUpQueue();
        this.strongCache.removeMatching(key, matcher);
        this.weakCache.removeMatching(key, matcher);
    }

    public final synchronized void clear() {
        this.strongCache.clear();
        this.weakCache.clear();
        // With a fresh queue, references enqueued for the cleared entries are never polled against
        // the emptied weak tier.
        this.referenceQueue = new ReferenceQueue();
    }

    public final int size() {
        // Reports the larger configured capacity, not an entry count: capacities 10 and 1 give 10.
        return Math.max(this.strongCache.maxSize(), this.weakCache.maxSize());
    }

    private void cleanUpQueue() {
        // poll never blocks, so the loop ends as soon as no reclaimed entry is pending.
        for (WeakEntry weakEntry = (WeakEntry)this.referenceQueue.poll(); weakEntry != null; weakEntry = (WeakEntry)this.referenceQueue.poll()) {
            this.weakCache.remove(weakEntry.key);
        }
    }
}
