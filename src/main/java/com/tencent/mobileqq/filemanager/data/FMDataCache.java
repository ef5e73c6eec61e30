package com.tencent.mobileqq.filemanager.data;

public class FMDataCache {
	public static String friendUin;
	public static boolean noRefresh;
}
