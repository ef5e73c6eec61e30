package com.tencent.mobileqq.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Home screen shortcuts of the app, as the launcher lists them. */
public class ShortcutUtils
{
	/**
	 * Whether the launcher's favorites hold a shortcut with one of the given titles; false when no
	 * launcher answers the query.
	 */
	public static boolean hasShortcut(Context context, String[] titles)
	{
		String[] authorities = { "com.android.launcher.settings", "com.android.launcher2.settings",
				"com.android.launcher3.settings" };
		for (String authority : authorities) {
			Cursor cursor = null;
			try {
				Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");
				for (String title : titles) {
					cursor = context.getContentResolver().query(uri, new String[] { "title" }, "title=?",
							new String[] { title }, null);
					if (cursor != null && cursor.getCount() > 0) {
						return true;
					}
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
				}
			} catch (RuntimeException e) {
				// this launcher is not installed or does not let the app read it
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return false;
	}
}
