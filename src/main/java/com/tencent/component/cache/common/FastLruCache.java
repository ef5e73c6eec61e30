package com.tencent.component.cache.common;

import java.util.LinkedHashMap;
import java.util.Map;

/** A small least-recently-used map (64 entries unless told otherwise) for values that are cheap to make again. */
public class FastLruCache<K, V> {
	static final int DEFAULT_CAPACITY = 64;

	private final LinkedHashMap<K, V> map;

	public FastLruCache() {
		this(DEFAULT_CAPACITY);
	}

	public FastLruCache(final int capacity) {
		map = new LinkedHashMap<K, V>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				return size() > capacity;
			}
		};
	}

	public synchronized V get(K key) {
		return map.get(key);
	}

	public synchronized V put(K key, V value) {
		return map.put(key, value);
	}

	public synchronized void clear() {
		map.clear();
	}
}
