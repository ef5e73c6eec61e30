package com.melsavio.crashhandler.util;

import android.content.Context;

import com.tencent.common.config.AppSetting;

import java.io.File;

/**
 * Where the crash handler keeps its logs: the crash and dump-log files live in one folder of the
 * app's own files.
 */
public class CrashLogConfig {

	private static final String LOG_DIR_NAME = "crash_logs";

	public static String getLogDir(Context context) {
		File dir = new File(context.getFilesDir(), LOG_DIR_NAME);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** Debug mode is the app's debug version: crash screens then go straight to the details and always upload. */
	public static boolean isDebugMode() {
		return AppSetting.isDebugVersion;
	}
}
