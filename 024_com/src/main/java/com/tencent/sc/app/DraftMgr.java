/*
 * Saves, reads and clears draft text for the photo name, the mood and the mood photo. The first
 * two live in the private preferences from ScAppInterface.getPravitePreferences, while the mood
 * photo draft uses the key ImgFromStr in ScAppInterface.getSharedPreferences. Each getter returns
 * an empty string when nothing is stored.
 */
package com.tencent.sc.app;

import android.content.Context;

public class DraftMgr {
	private static final String STRING_PHOTO_NAME_DRAFT = "PHOTO_NAME_DRAFT";
	private static final String STRING_MOOD_DRAFT = "MOOD_DRAFT";
	public static final String ImgFromStr = "ImgFromStr";
	
	public static String getPhotoNameDraft(Context context){
		// Reads from the same private store that setPhotoNameDraft writes and clearPhotoDraft
		// empties.
		return ScAppInterface.getPravitePreferences().getString(STRING_PHOTO_NAME_DRAFT, "");
	}
	public static void clearPhotoDraft(Context context){
		ScAppInterface.getPravitePreferences().edit().remove(STRING_PHOTO_NAME_DRAFT).commit();
	}
	public static void setPhotoNameDraft(Context context,String photoNameDraft){
		// commit writes synchronously, so a getter called right after sees the new value.
		ScAppInterface.getPravitePreferences().edit().putString(STRING_PHOTO_NAME_DRAFT, photoNameDraft).commit();
	}
	
	public static String getMoodDraft(Context context){
		return ScAppInterface.getPravitePreferences().getString(STRING_MOOD_DRAFT, "");
	}
	public static void setMoodDraft(Context context,String moodDraft){
		ScAppInterface.getPravitePreferences().edit().putString(STRING_MOOD_DRAFT, moodDraft).commit();
	}
	public static void clearMoodDraft(Context context){
		ScAppInterface.getPravitePreferences().edit().remove(STRING_MOOD_DRAFT).commit();
	}
	public static String getMoodPhotoDraft(Context context){
		// Reads the shared store, the same store that setMoodPhotoDraft and
		// clearMoodPhotoDraft use.
		return ScAppInterface.getSharedPreferences().getString(ImgFromStr, "");
	}
	public static void setMoodPhotoDraft(Context context,String draft){
		ScAppInterface.getSharedPreferences().edit().putString(ImgFromStr, draft).commit();
	}
	public static void clearMoodPhotoDraft(Context context){
		
		ScAppInterface.getSharedPreferences().edit().remove(ImgFromStr).commit();
	}
}
