/*
 * Holds the process-wide skin state as static fields. These are the resource map from skin name to
 * the configs SkinHandler parses, the view map from view id to skin name that SkinFactory fills, a
 * cache of bitmap drawables by name, and metadata strings from the skin file. Lookups and clears
 * null-check the maps.
 */
package com.tencent.mobileqq.skin;

import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;

public class SkinHashMap  {
	private static void SkinHashMap() {}

	private static HashMap skinResourceMap = new HashMap();
	private static HashMap skinviewMap = new HashMap();
	
	public static String skinversion = "";
	public static String defaultColor = "";
	
	public static String skinName = "";
	public static String skinId = "";
	public static String skinIconName = "";

	public static HashMap skinImageCacheMap = new HashMap();

	public static HashMap getSkinResourceMap() {
		return skinResourceMap;
	}
	
	public static HashMap getSkinViewMap() {
		return skinviewMap;
	}

	public static BitmapDrawable getSkinImage(String skinName) {
		if (skinImageCacheMap != null) {
			return (BitmapDrawable) skinImageCacheMap.get(skinName);
		}
		return null;
	}
	
	public  static void setSkinImage(String skinName, BitmapDrawable bmpDrawable) {
		if (skinImageCacheMap == null) {
			skinImageCacheMap = new HashMap();
		}
		skinImageCacheMap.put(skinName, bmpDrawable);
	}
	
	public static Object getResource(Object skinName) {
		if (skinResourceMap != null) {
			return skinResourceMap.get(skinName);
		}
		return null;
	}

	public static Object getMapView(Object viewName) {
		if (skinviewMap != null) {
			return skinviewMap.get(viewName);
		}
		return null;
	}
	
	/**
	 * Drops configs and cached images but keeps the metadata strings and the view map.
	 */
	public static void clearFilterMap() {
		if (skinResourceMap != null) {
			skinResourceMap.clear();
		}
		if (skinImageCacheMap != null) {
			skinImageCacheMap.clear();
		}
	}
	
	/**
	 * Also resets the metadata strings to empty; only clearViewMap clears the view map.
	 */
	public static void clearSkinData() {
		skinversion = "";
		defaultColor = "";
		skinName = "";
		skinId = "";
		skinIconName = "";
		
		if (skinResourceMap != null) {
			skinResourceMap.clear();
		}
		if (skinImageCacheMap != null) {
			skinImageCacheMap.clear();
		}
		
	} 
	
	public static void clearViewMap() {
		if (skinviewMap != null) {
			skinviewMap.clear();
		}
	}
	
	
	public static final int VIEWMAP = 5; 
}
