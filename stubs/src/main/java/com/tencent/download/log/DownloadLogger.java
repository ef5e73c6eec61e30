package com.tencent.download.log;

import android.util.Log;

/** Stands in for the maker's download SDK's logger (com.tencent.download.log, which no registry serves): writes to the Android log. */
public class DownloadLogger {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
