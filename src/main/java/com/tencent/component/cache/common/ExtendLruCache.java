package com.tencent.component.cache.common;

import com.tencent.component.cache.image.ImageCache$Matcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A least-recently-used map bounded by the total size of its values (sizeOf, 1 each unless a
 * subclass measures them); the oldest entries go first when it is full. It can also drop every
 * entry that a matcher pairs with a key.
 */
public class ExtendLruCache<K, V> {
	private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>(16, 0.75f, true);
	private final int maxSize;
	private int size;

	public ExtendLruCache(int maxSize) {
		this.maxSize = maxSize;
	}

	protected int sizeOf(K key, V value) {
		return 1;
	}

	/** Told when an entry leaves the cache (evicted is false when it was removed or replaced). */
	protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
	}

	public final synchronized V get(K key) {
		return key == null ? null : map.get(key);
	}

	public final V put(K key, V value) {
		V old;
		synchronized (this) {
			old = map.put(key, value);
			size += sizeOf(key, value);
			if (old != null) {
				size -= sizeOf(key, old);
			}
		}
		if (old != null) {
			entryRemoved(false, key, old, value);
		}
		trimToSize(maxSize);
		return old;
	}

	public final V remove(K key) {
		V old;
		synchronized (this) {
			old = key == null ? null : map.remove(key);
			if (old != null) {
				size -= sizeOf(key, old);
			}
		}
		if (old != null) {
			entryRemoved(false, key, old, null);
		}
		return old;
	}

	public final void removeMatching(Object key, ImageCache$Matcher matcher) {
		ArrayList<K> keys = new ArrayList<K>();
		synchronized (this) {
			for (K candidate : map.keySet()) {
				if (matcher.match(key, candidate)) {
					keys.add(candidate);
				}
			}
		}
		for (K k : keys) {
			remove(k);
		}
	}

	public final void trimToSize(int limit) {
		while (true) {
			K key;
			V value;
			synchronized (this) {
				if (size <= limit || map.isEmpty()) {
					return;
				}
				Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
				Map.Entry<K, V> eldest = it.next();
				key = eldest.getKey();
				value = eldest.getValue();
				it.remove();
				size -= sizeOf(key, value);
			}
			entryRemoved(true, key, value, null);
		}
	}

	public final void clear() {
		trimToSize(-1);
	}

	public final synchronized int size() {
		return size;
	}

	public final int maxSize() {
		return maxSize;
	}
}
