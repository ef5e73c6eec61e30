package com.tencent.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map that holds at most maxSize entries, dropping the least recently used one. */
public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V>
{
	private final int maxSize;

	public LRULinkedHashMap(int maxSize)
	{
		super(16, 0.75F, true);
		this.maxSize = maxSize;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
	{
		return size() > maxSize;
	}
}
