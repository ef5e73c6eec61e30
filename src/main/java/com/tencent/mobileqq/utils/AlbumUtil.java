package com.tencent.mobileqq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.mobileqq.activity.photo.LocalMediaInfo;
import com.tencent.mobileqq.activity.photo.MediaFileFilter;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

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

	/** The album of the newest pictures and videos of the phone. */
	public static final String RECENT_ALBUM_ID = "$RecentAlbumId";

	/** The kind of a media file: 0 a picture, 1 a video, -1 neither. */
	public static int getMediaType(LocalMediaInfo info)
	{
		if (info == null || info.mimeType == null) {
			return -1;
		}
		if (info.mimeType.startsWith("image/")) {
			return 0;
		}
		if (info.mimeType.startsWith("video/")) {
			return 1;
		}
		return -1;
	}

	/** URL that URLDrawable loads the thumbnail of a media file from (protocol: the list that shows it). */
	public static URL generateUrl(LocalMediaInfo info, String protocol)
	{
		return info == null || info.path == null ? null : generateAlbumThumbURL(info.path);
	}

	/** Whether the album (the recent one: all) has a file that filter shows among its newest limit. */
	public static boolean hasMedia(Context context, String albumId, String albumName, int limit, MediaFileFilter filter)
	{
		return !queryRecentMedia(context, limit, filter).isEmpty();
	}

	/**
	 * The newest pictures and videos of the phone's media store that filter shows, newest first, at
	 * most limit, each numbered (index) by its place.
	 */
	public static List<LocalMediaInfo> queryRecentMedia(Context context, int limit, MediaFileFilter filter)
	{
		List<LocalMediaInfo> all = new ArrayList<LocalMediaInfo>();
		if (filter == null || filter.showImage()) {
			queryMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, filter, all);
		}
		if (filter == null || filter.showVideo()) {
			queryMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, filter, all);
		}
		Collections.sort(all, new Comparator<LocalMediaInfo>() {
			@Override
			public int compare(LocalMediaInfo a, LocalMediaInfo b)
			{
				return a.modifiedDate == b.modifiedDate ? 0 : (a.modifiedDate > b.modifiedDate ? -1 : 1);
			}
		});
		if (all.size() > limit) {
			all = new ArrayList<LocalMediaInfo>(all.subList(0, limit));
		}
		for (int i = 0; i < all.size(); i++) {
			all.get(i).index = i;
		}
		return all;
	}

	private static void queryMedia(Context context, Uri uri, boolean video, MediaFileFilter filter, List<LocalMediaInfo> out)
	{
		String[] columns = video
				? new String[] { "_data", "_size", "mime_type", "date_modified", "width", "height", "duration" }
				: new String[] { "_data", "_size", "mime_type", "date_modified", "width", "height" };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, columns, null, null, "date_modified DESC");
			while (cursor != null && cursor.moveToNext()) {
				LocalMediaInfo info = new LocalMediaInfo();
				info.path = cursor.getString(0);
				info.size = cursor.getLong(1);
				info.mimeType = cursor.getString(2);
				info.modifiedDate = cursor.getLong(3);
				info.width = cursor.getInt(4);
				info.height = cursor.getInt(5);
				if (video) {
					info.duration = cursor.getLong(6);
				}
				if (info.path != null && (filter == null || !filter.filter(info.mimeType)) && new File(info.path).exists()) {
					out.add(info);
				}
			}
		} catch (RuntimeException e) {
			// no media store (or no permission to read it): nothing to show
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
