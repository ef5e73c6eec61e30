package com.tencent.mobileqq.filemanager.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Counts of the device's pictures, music and videos, as the media store lists them, for the
 * category entries of the local file screen.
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
}
