/*
 * Weak reference that keeps the key of its referent, so getKey still works after the referent is
 * collected and the reference is queued. Bitmap here is a type parameter name, not the android
 * class.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * 保存bitmap/drawable弱引用，并带有对应的key
 * 
 *
 */
public class KeyedWeakBitmapRef<Bitmap> extends WeakReference<Bitmap>
{
	//位图或drawable对应的key
    private final String key;

    public KeyedWeakBitmapRef(String key, Bitmap bitmap,
            ReferenceQueue queue) {
        super(bitmap, queue);
        this.key = key;
    }

    public static <Bitmap> String getKey(KeyedWeakBitmapRef<Bitmap> ref) {
        return ref.key;
    }
}
