package com.tencent.mobileqq.chat;

import android.content.Context;
import android.content.SharedPreferences;

/** Shared names of the secret (burn-after-reading) file messages: their log tag and progress figures. */
public class SecretFileContents {
	/** The log tag every step of a secret file is logged under. */
	public static final String TAG = "secretfile";
	/**
	 * The progress, in percent, a secret file being sent shows at least once sending has started, so
	 * the bubble does not sit at 0 while the upload connects.
	 */
	public static final int SENDING_START_FAKE_PROGRESS = 5;
	/** The least progress the secret file bubble shows while it is being sent (the same figure). */
	public static final int MIN_PROGRESS = SENDING_START_FAKE_PROGRESS;
	/** The encryption type written into a secret file's info: 0, the one type the app encrypts with. */
	public static final int ENCRYPT_TYPE = 0;
	/** Key of the package of the camera the user last took a secret picture with. */
	public static final String KEY_CAMERA_PACKAGE = "secretfile_camera_package";
	/**
	 * Prefix (followed by the message's uniseq) of the send info of a secret file message,
	 * "fromType|count|[camera package|]curType".
	 */
	public static final String KEY_SEND_INFO_PREFIX = "secretfile_send_info_";
	/** The upload reports the send info stored for the message: the same entries. */
	public static final String KEY_REPORT_PREFIX = KEY_SEND_INFO_PREFIX;
	/** Set once the thread that cleans up old secret files has been started in this process. */
	public static volatile boolean cleanupThreadStarted;

	private static final String PREFS_NAME = "secretfile";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The value stored under key, or null. */
	public static String getValue(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static void putValue(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void removeValue(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}

	/** The report entry stored under key (the message's send info), or null. */
	public static String getReportInfo(Context context, String key) {
		return getValue(context, key);
	}

	public static void removeReportInfo(Context context, String key) {
		removeValue(context, key);
	}
}
