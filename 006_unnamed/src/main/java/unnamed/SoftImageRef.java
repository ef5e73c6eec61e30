/*
 * A soft reference to an image that keeps the image's key and its size from construction. Both
 * stay readable after the garbage collector clears the image, and the optional queue is told when
 * that happens.
 */
package unnamed;

import com.syteria.component.cache.image.Image;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public final class SoftImageRef<K> extends SoftReference<Image> {
    public final K key;
    final int size;
    
    public SoftImageRef(K objKey, Image image){
    	this(objKey,image,null);
    }
    
    public SoftImageRef(K objKey, Image image, ReferenceQueue<Image> rq){
    	
		super(image,rq);
		
		key=objKey;
		size=image.getSize();
    }
   
}
