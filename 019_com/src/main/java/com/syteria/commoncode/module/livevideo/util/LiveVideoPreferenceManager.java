/*
 * Persists live video settings and one-time guide flags as key/value pairs in a preference store
 * named by TAB_LIVE_VIDEO_SP, fetching the Context from LiveVideoEnvPolicy on every call. The
 * GloBalSp methods open the store through PreferenceManager.getGlobalPreference, while the others
 * call Context.getSharedPreferences with MODE_PRIVATE directly, so read a value back through the
 * same family that wrote it. Overloads are chosen by the Java type of the value or default, so
 * read each key with the type it was stored as.
 */
package com.syteria.commoncode.module.livevideo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syteria.commoncode.module.livevideo.util.preference.PreferenceManager;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

public class LiveVideoPreferenceManager {
	
	/**
	 * Both method families use this store name, so changing it leaves every value already saved
	 * under the old name unread.
	 */
	private static final String TAB_LIVE_VIDEO_SP = "live_video_sp_tab";
	/**
	 * The string values below are the keys actually stored on disk, so changing one makes earlier
	 * saved values unreachable under the new key.
	 */
	public static final String SHOW_LIVE_VIDEO_BEAUTIFY_GUIDE = "show_live_video_beautify_guide";
	public static final String SHOW_LIVE_VIDEO_MUSIC_GUIDE = "show_live_video_music_guide";
	public static final String SHOW_LIVE_VIDEO_VOICE_CHANGE_GUIDE = "show_live_video_voice_change_guide";
	public static final String SHOW_LIVE_VIDEO_SHORT_VIDEO_GUIDE = "show_live_video_short_video_guide";
	public static final String BEAUTIFY_GUIDE_TIP = "live_video_beautify_guide_tip";
	public static final String LIVE_VIDEO_BEAUTIFY_DYNAMIC_MASK_GUIDE = "live_video_beautify_dynamic_mask_guide";
	public static final String WATCH_LIVE_SWIPE_GUIDE_TIP = "live_video_watch_swipe_guide_tip";
	public static final String SKIN_LIVE_VIDEO_SHOW_GUIDE = "skin_live_video_show_guide";
	public static final String SHOW_LIVE_VIDEO_SHOPPING_ENTRANCE_GUIDE = "show_live_video_shopping_entrance_guide";
	public static final String LAUNCH_LIVE_AGREE_USE_BOBILE = "launch_live_agree_use_mobile";
	public static final String KEY_LIVE_VIDEO_SP_FIRST_LANUCH_SUC = "live_video_sp_first_launch_suc";	
	public static final String KEY_AUTHENTICATION_DATE="authentication_date";
	public static final String KEY_AUTHENTICATION_TIMES="authentication_times";
	public static final String KEY_AUTHENTICATION_SUCCESS = "authentication_success";
	public static void setLiveVideoGloBalSp(String key,String value){
		SharedPreferences sp = PreferenceManager.getGlobalPreference(LiveVideoEnvPolicy.g().getContext(), TAB_LIVE_VIDEO_SP);
		// commit() writes synchronously on the calling thread and returns whether the write
		// succeeded; every setter in this class ignores that result.
		sp.edit().putString(key, value).commit();
	}
	
	public static String getLiveVideoGloBalSp(String key,String defVal){
		SharedPreferences sp = PreferenceManager.getGlobalPreference(LiveVideoEnvPolicy.g().getContext(), TAB_LIVE_VIDEO_SP);
		return sp.getString(key, defVal);
	}
	
	public static void setLiveVideoGloBalSp(String key,boolean value){
		SharedPreferences sp = PreferenceManager.getGlobalPreference(LiveVideoEnvPolicy.g().getContext(), TAB_LIVE_VIDEO_SP);
		sp.edit().putBoolean(key, value).commit();
	}
	
	public static boolean getLiveVideoGloBalSp(String key,boolean defVal){
		SharedPreferences sp = PreferenceManager.getGlobalPreference(LiveVideoEnvPolicy.g().getContext(), TAB_LIVE_VIDEO_SP);
		// SharedPreferences throws ClassCastException when the key holds another type, for example
		// a key saved through the String setter and read here.
		return sp.getBoolean(key, defVal);
	}
	
	public static void setLiveVideoGloBalSp(String key,int value){
		SharedPreferences sp = PreferenceManager.getGlobalPreference(LiveVideoEnvPolicy.g().getContext(), TAB_LIVE_VIDEO_SP);
		sp.edit().putInt(key, value).commit();
	}
	
	public static int getLiveVideoGloBalSp(String key,int defVal){
		SharedPreferences sp = PreferenceManager.getGlobalPreference(LiveVideoEnvPolicy.g().getContext(), TAB_LIVE_VIDEO_SP);
		return sp.getInt(key, defVal);
	}

	public static void setLiveVideoSp(String key,boolean value){
		SharedPreferences sp = LiveVideoEnvPolicy.g().getContext().getSharedPreferences(TAB_LIVE_VIDEO_SP, Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, value).commit();
	}
	
	public static boolean getLiveVideoSp(String key,boolean defVal){
		SharedPreferences sp = LiveVideoEnvPolicy.g().getContext().getSharedPreferences(TAB_LIVE_VIDEO_SP, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defVal);
	}
	
	/**
	 * Uses the same MODE_PRIVATE store and the same write as setLiveVideoSp(String, String), so
	 * values saved by either method are visible to both String getters.
	 */
	public static void setLiveVideoBeautifyDynamicMask(String key,String value){
		SharedPreferences sp = LiveVideoEnvPolicy.g().getContext().getSharedPreferences(TAB_LIVE_VIDEO_SP, Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}
	
	public static String gettLiveVideoBeautifyDynamicMask(String key,String defVal){
		SharedPreferences sp = LiveVideoEnvPolicy.g().getContext().getSharedPreferences(TAB_LIVE_VIDEO_SP, Context.MODE_PRIVATE);
		return sp.getString(key, defVal);
	}

	public static void setLiveVideoSp(String key,String value){
		SharedPreferences sp = LiveVideoEnvPolicy.g().getContext().getSharedPreferences(TAB_LIVE_VIDEO_SP, Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}
	
	public static String getLiveVideoSp(String key,String defVal){
		SharedPreferences sp = LiveVideoEnvPolicy.g().getContext().getSharedPreferences(TAB_LIVE_VIDEO_SP, Context.MODE_PRIVATE);
		return sp.getString(key, defVal);
	}
}
