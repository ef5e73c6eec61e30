/*
 * Reports each cached value's weight to the ExtendLruCache base as the size field of its
 * ImageCacheEntry; the ImageCache passed in is only stored.
 */
package unnamed;

import com.welveno.util.image.ImageCache;
import com.syteria.component.cache.common.ExtendLruCache;

public class ImageCacheLruCache extends ExtendLruCache {

    final ImageCache cache;
    
    public ImageCacheLruCache(ImageCache imagecache, int size) {
        super(size);
        cache = imagecache;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        // Every value must be an ImageCacheEntry, or this cast throws ClassCastException.
        return entrySize(key, (ImageCacheEntry)value);
    }

    protected int entrySize(Object key,ImageCacheEntry value) {
        return value.size;
    }
}
