package com.melsavio.crashhandler.util;

import android.content.Context;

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
}
