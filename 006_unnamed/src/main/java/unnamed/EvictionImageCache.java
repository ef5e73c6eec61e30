/*
 * A size-bounded LRU cache of KeyedImage entries that belongs to an ImageCache. When an entry is
 * pushed out by eviction, it records the eviction and re-adds the image to the owner's soft cache
 * as a SoftImageRef tied to the owner's reference queue.
 */
package unnamed;

import com.syteria.component.cache.common.ExtendLruCache;
import com.syteria.component.cache.image.ImageCache;

public class EvictionImageCache extends ExtendLruCache<Object, KeyedImage<Object>> {
    final ImageCache imageCache;
    
    public EvictionImageCache(ImageCache paramImageCache, int paramInt){
         super(paramInt);
    	
    	imageCache=paramImageCache;
    }
    
    @Override
    protected int sizeOf(Object paramObject, KeyedImage paramKeyedImage){
    	return paramKeyedImage.size;
    } 

    @Override
    protected void entryRemoved(boolean evicted, Object objKey, KeyedImage  paramKeyedImage1, KeyedImage paramKeyedImage2){
    	// Only real evictions count. Removal by replacement or by an explicit remove passes
    	// evicted as false and skips this, and so does an entry without an image.
    	if((evicted)&&(objKey!=null)&&(paramKeyedImage1!=null)&&(paramKeyedImage1.getImage()!=null)){
    		ImageCache.recordEviction(imageCache);
    		// evicted images stay reachable through a soft reference
    		if(ImageCache.getSoftCache(imageCache).maxSize()>1){
    			ImageCache.getSoftCache(imageCache).put(objKey,new SoftImageRef(objKey,paramKeyedImage1.getImage(),ImageCache.getReferenceQueue(imageCache)));
    		}
    	}
    	
    }
}
