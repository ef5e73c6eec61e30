package com.tencent.component.cache.image;

import com.tencent.component.cache.common.ExtendLruCache;

/** ImageCache's weak part: bounded by the bytes its images had when they were put in. */
public class WeakLruCache extends ExtendLruCache<Object, WeakEntry> {
	final ImageCache owner;

	public WeakLruCache(ImageCache owner, int maxBytes) {
		super(maxBytes);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(Object key, WeakEntry value) {
		return value == null ? 0 : value.size;
	}
}
