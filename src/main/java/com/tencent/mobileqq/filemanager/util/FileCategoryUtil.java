package com.tencent.mobileqq.filemanager.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.mobileqq.filemanager.data.FileInfo;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Counts and lists of the device's pictures, music and videos, as the media store lists them, for
 * the category entries of the local file screen.
 */
public class FileCategoryUtil {

	private static int count(Context context, Uri uri) {
		if (context == null) {
			return 0;
		}
		Cursor c = null;
		try {
			c = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns._ID}, null, null, null);
			return c == null ? 0 : c.getCount();
		} catch (RuntimeException e) {
			return 0;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	public static int getPicCount(Context context) {
		return count(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	public static int getAudioCount(Context context) {
		return count(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
	}

	public static int getVideoCount(Context context) {
		return count(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
	}

	/**
	 * The files the media store lists under uri, newest first; entries whose file is gone are left
	 * out. An empty list when the store can't be read.
	 */
	private static List<FileInfo> query(Context context, Uri uri) {
		List<FileInfo> files = new ArrayList<FileInfo>();
		if (context == null) {
			return files;
		}
		Cursor c = null;
		try {
			c = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null,
					MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
			while (c != null && c.moveToNext()) {
				String path = c.getString(0);
				try {
					files.add(new FileInfo(path));
				} catch (FileNotFoundException e) {
					// listed but no longer on the device
				}
			}
		} catch (RuntimeException e) {
			// no store to read
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return files;
	}

	public static List<FileInfo> queryImages(Context context) {
		return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	public static List<FileInfo> queryAudios(Context context) {
		return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
	}

	public static List<FileInfo> queryVideos(Context context) {
		return query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
	}
}
