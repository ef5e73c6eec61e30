/*
 * A size-capped LRU map from key to Pair(subKey, ImageData), used by ImageCacheManager. When an
 * insert pushes it past maxSize, the least recently used entry is dropped. If persistOnEvict is
 * set, that entry is first handed to the owner's soft-reference cache.
 */
package com.syteria.business.image;

import com.syteria.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImageCache extends LinkedHashMap {
    private static final float DEFAULT_LOAD_FACTOR = 0.75f;
    private static final long serialVersionUID = 1;
    private int maxSize = 0;
    private ImageCacheManager owner;
    boolean persistOnEvict = false;

    public ImageCache(ImageCacheManager owner, int maxSize) {
        // The third argument, true, switches to access order, so get() also refreshes recency.
        // With maxSize 2: put A, put B, get A, put C evicts B.
        super(maxSize, DEFAULT_LOAD_FACTOR, true);
        this.maxSize = maxSize;
        this.owner = owner;
    }

    public final void enablePersist() {
        this.persistOnEvict = true;
    }

    @Override // java.util.LinkedHashMap
    protected boolean removeEldestEntry(Map.Entry entry) {
        // LinkedHashMap calls this after each put. With a constant maxSize the size exceeds it by
        // at most one, so returning true once restores the cap.
        if (size() > this.maxSize) {
            // evicted entries move into the manager's soft-reference cache
            if (this.persistOnEvict) {
                Pair pair = (Pair) entry.getValue();
                if (pair != null) {
                    this.owner.putSoftCachedImage((String) entry.getKey(), (String) pair.first, (ImageData) pair.second);
                }
            }
            return true;
        }
        return false;
    }
}
