package com.tencent.mobileqq.utils;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Navigation between the album screens (album list, photo list, preview) and the scroll
 * positions they return to.
 */
public class AlbumUtil
{
	private static final HashMap<String, Integer> photoListPositions = new HashMap<String, Integer>();
	private static int albumListPosition;
	private static String lastAlbumId;
	private static String lastAlbumName;
	/** Paths of the photos picked so far in this album session. */
	public static final java.util.ArrayList<String> selectedPhotos = new java.util.ArrayList<String>();

	/** Slides the next screen in from the right (or back from the left when not forward). */
	public static void anim(Activity activity, boolean forward, boolean animate)
	{
		if (!animate) {
			activity.overridePendingTransition(0, 0);
		} else if (forward) {
			activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
		} else {
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
		}
	}

	public static void overrideTransition(Activity activity, boolean forward, boolean animate)
	{
		anim(activity, forward, animate);
	}

	public static void applyCloseAnimation(Activity activity, boolean forward, boolean animate)
	{
		anim(activity, forward, animate);
	}

	/** Opens the album screen clazz with the intent's extras, closing this one when asked. */
	public static void finishSelfAndStartActivity(Activity activity, Class<?> clazz, Intent intent, boolean finishSelf, boolean forward)
	{
		intent.setClass(activity, clazz);
		activity.startActivity(intent);
		if (finishSelf) {
			activity.finish();
		}
		anim(activity, forward, true);
	}

	/** Goes back to the screen that opened the album, above which the album screens are closed. */
	public static void returnToInitActivity(Activity activity, Class<?> initClass, Intent intent)
	{
		intent.setClass(activity, initClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
		anim(activity, false, true);
	}

	/** Lets the started screen read the content URIs the intent carries. */
	public static void letIntentReadData(Intent intent)
	{
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	}

	/** URL that URLDrawable loads the thumbnail of a local picture from. */
	public static URL generateAlbumThumbURL(String path)
	{
		try {
			return new File(path).toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public static int getPhotoListFirstVisiblePos(String albumId)
	{
		Integer pos = photoListPositions.get(albumId);
		return pos == null ? 0 : pos;
	}

	public static void setPhotoListFirstVisiblePos(String albumId, int position, String albumName)
	{
		photoListPositions.put(albumId, position);
		lastAlbumId = albumId;
		lastAlbumName = albumName;
	}

	public static int getAlbumListFirstVisiblePos()
	{
		return albumListPosition;
	}

	public static void setAlbumListFirstVisiblePos(int position)
	{
		albumListPosition = position;
	}

	public static String getLastAlbumId()
	{
		return lastAlbumId;
	}

	public static String getLastAlbumName()
	{
		return lastAlbumName;
	}

	/** Forgets the album last shown, so the next session starts at the album list. */
	public static void clearLastAlbum()
	{
		lastAlbumId = null;
		lastAlbumName = null;
	}

	public static void clearLastAlbumInfo()
	{
		clearLastAlbum();
		photoListPositions.clear();
		albumListPosition = 0;
	}

	public static void clearSelectedPhotos()
	{
		selectedPhotos.clear();
	}
}
