package com.tencent.mobileqq.filemanager.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

/**
 * The file manager's settings for the signed-in account, read once at start-up from the account's
 * "fm_config" preferences (written when the server sends new values); until then, and for any
 * value not set, the built-in defaults hold.
 */
public class FMConfig {
	/** The preferences file, one per account: PREFS_PREFIX + uin. */
	public static final String PREFS_PREFIX = "fm_config_";
	/** Files larger than this, in bytes, are not previewed. */
	public static final String KEY_PREVIEW_SIZE_LIMIT = "preview_size_limit";

	private static volatile long previewSizeLimit = FileManagerUtil.PREVIEW_SIZE;

	public static void loadConfig(QQAppInterface app) {
		if (app == null || app.getApp() == null) {
			return;
		}
		SharedPreferences sp = app.getApp().getSharedPreferences(PREFS_PREFIX + app.getCurrentAccountUin(),
				Context.MODE_PRIVATE);
		long limit = sp.getLong(KEY_PREVIEW_SIZE_LIMIT, FileManagerUtil.PREVIEW_SIZE);
		previewSizeLimit = limit > 0 ? limit : FileManagerUtil.PREVIEW_SIZE;
	}

	public static long getPreviewSizeLimit() {
		return previewSizeLimit;
	}
}
