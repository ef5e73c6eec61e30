/*
 * An LRU cache of soft image references whose capacity is counted in the size stored on each
 * SoftImageRef, not in entries.
 */
package unnamed;

import com.syteria.component.cache.common.ExtendLruCache;
import com.syteria.component.cache.image.ImageCache;

public class BitmapSizeCache extends ExtendLruCache<Object, SoftImageRef<Object>> {
    final ImageCache imageCache;
    
    public BitmapSizeCache(ImageCache paramImageCache, int paramInt)
    {
      super(paramInt);
    
    	imageCache=paramImageCache;
    }

    @Override
    protected int sizeOf(Object paramObject, SoftImageRef paramSoftImageRef)
    {
      // The size was fixed when the reference was built, so it stays the same after the image
      // itself is cleared.
      return paramSoftImageRef.size;
    }

}
