package com.tencent.mobileqq.filemanager.data;

/**
 * FMDataCache: the fields that callers read and write.
 */
public class FMDataCache {
	public static String friendUin;
	public static boolean noRefresh;
}
