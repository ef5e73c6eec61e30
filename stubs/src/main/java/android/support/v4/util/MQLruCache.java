/*
 * Stands in for the app maker's MQLruCache, a v4 LruCache whose entry sizes come from sizeOfObj,
 * which subclasses override. The maker's library is not served by any registry.
 */
package android.support.v4.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class MQLruCache<K, V> extends LruCache<K, V> {

	public MQLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected final int sizeOf(K key, V value) {
		return Math.max(1, sizeOfObj(key, value));
	}

	/** The size an entry counts for: the pixel bytes of a bitmap, otherwise 1. */
	protected int sizeOfObj(K key, V value) {
		if (value instanceof Bitmap) {
			Bitmap bitmap = (Bitmap) value;
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
		if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
			Bitmap bitmap = ((BitmapDrawable) value).getBitmap();
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
		return 1;
	}

	public final void clear() {
		evictAll();
	}

	public final boolean containsKey(K key) {
		return snapshot().containsKey(key);
	}

	public final java.util.Set<K> keySet() {
		return snapshot().keySet();
	}

	public final java.util.Set<java.util.Map.Entry<K, V>> entrySet() {
		return snapshot().entrySet();
	}

	/** Drops least recently used entries until the total size is at most maxSize. */
	public void trimToSize(int maxSize) {
		for (K key : snapshot().keySet()) {
			if (size() <= maxSize) {
				break;
			}
			remove(key);
		}
	}

	public final int getMaxSize() {
		return maxSize();
	}
}
