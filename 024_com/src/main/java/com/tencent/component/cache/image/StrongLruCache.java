package com.tencent.component.cache.image;

import com.tencent.component.cache.common.ExtendLruCache;

/** ImageCache's strong part: bounded by the bytes of the bitmaps it holds. */
public class StrongLruCache extends ExtendLruCache<Object, StrongEntry> {
	final ImageCache owner;

	public StrongLruCache(ImageCache owner, int maxBytes) {
		super(maxBytes);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(Object key, StrongEntry value) {
		return value == null || value.image == null ? 0 : value.image.getSize();
	}
}
