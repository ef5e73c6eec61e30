/*
 * Holds a thumbnail cache's settings: its name, its memory and disk entry limits, and a size limit
 * that falls back to DeviceUtils.getMaxMemoryMb() when 0 is passed.
 */
package com.tencent.huanji.thumbnailCache;

import com.tencent.huanji.utils.DeviceUtils;

public class ThumbnailCacheParameters {
	public int maxSize;
	
	public String cacheName;
	public int maxMemoryEntries;
	public int maxDiskEntries;
	
	public ThumbnailCacheParameters(String cacheName,int memoryEntries,int diskEntries,int maxSize)
	{
    	this.cacheName = cacheName;
    	this.maxMemoryEntries = memoryEntries;
    	this.maxDiskEntries = diskEntries;
    	
    	if(maxSize == 0)
    		this.maxSize = DeviceUtils.getMaxMemoryMb();
    	else
    		this.maxSize = maxSize;
	}
}
