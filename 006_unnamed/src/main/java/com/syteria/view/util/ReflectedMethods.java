/*
 * Opens a SharedPreferences file with the Context.MODE_MULTI_PROCESS flag, read by reflection, and
 * falls back to MODE_PRIVATE. The int constants alongside take no part in that lookup.
 */
package com.syteria.view.util;

import java.lang.reflect.Field;

import android.content.Context;
import android.content.SharedPreferences;

/***
 * @description Context.MODE_MULTI_PROCESS 通过反射方法读取使用
 * 
 *
 */
public class ReflectedMethods {
	public static final int OVER_SCROLL_ALWAYS = 0;
	public static final int OVER_SCROLL_IF_CONTENT_SCROLLS = 1;
	public static final int OVER_SCROLL_NEVER = 2;
	
	public static final int LAYER_TYPE_NONE = 0;
	public static final int LAYER_TYPE_SOFTWARE = 1;
	public static final int LAYER_TYPE_HARDWARE = 2;
	
	public static final int SYSTEM_UI_FLAG_VISIBLE = 0;
	public static final int SYSTEM_UI_FLAG_LOW_PROFILE = 1<<0;
	public static final int SYSTEM_UI_FLAG_HIDE_NAVIGATION = 1<<1;
	
	/**
	 * Returns null when the context or name is null, or when the name is empty. Otherwise it
	 * returns whatever getSharedPreferences gives for the chosen mode.
	 */
	public static SharedPreferences loadMultiProcessSharePrefrence(Context appContext , String fileName){
		if(appContext == null || fileName == null || fileName.length() <= 0 ){
			return null ;
		}
		// Any exception while reading the field leaves this at MODE_PRIVATE, so an absent or
		// inaccessible flag still yields a private file.
		int multi_process = Context.MODE_PRIVATE ;
		try {

			Class<?> cls = Class.forName("android.content.Context");
			Field field = cls.getField("MODE_MULTI_PROCESS");
			// The field is static, so the object passed to get is ignored.
			Object obj = field.get(cls);
			multi_process  = (Integer)obj;
			
		} catch (ClassNotFoundException e) {
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (Exception e) {
		}
		// A looked-up value of -1 is also replaced by MODE_PRIVATE before it reaches
		// getSharedPreferences.
		if(multi_process == -1){
			multi_process = Context.MODE_PRIVATE ;
		}
		
		SharedPreferences  result = null ;
		result = appContext.getSharedPreferences(fileName, multi_process);
		
		return result ;
	}
}
