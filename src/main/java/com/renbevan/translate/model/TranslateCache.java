package com.renbevan.translate.model;

import android.content.Context;

/** The translation caches of the app: one in memory (flags of the shown rows), one on the device. */
public class TranslateCache
{
	private static final int MEM_CACHE_SIZE = 500;

	private static TransMemCache memCache;
	private static TransDiskCache diskCache;

	public static synchronized TransMemCache get_mem_instance(Context context)
	{
		if (memCache == null) {
			memCache = new TransMemCache(MEM_CACHE_SIZE);
		}
		return memCache;
	}

	public static synchronized TransDiskCache get_disk_instance(Context context)
	{
		if (diskCache == null) {
			diskCache = new TransDiskCache(context.getApplicationContext());
		}
		return diskCache;
	}
}
