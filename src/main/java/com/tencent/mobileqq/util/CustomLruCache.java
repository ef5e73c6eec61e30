package com.tencent.mobileqq.util;

import android.util.LruCache;

/** LruCache of a given size that subclasses give sizes to (sizeOf) and can clear. */
public class CustomLruCache<K, V> extends LruCache<K, V>
{
	public CustomLruCache(int maxSize)
	{
		super(maxSize);
	}

	public void clear()
	{
		evictAll();
	}
}
