package com.melsavio.crashhandler.upload;

import java.io.File;

/**
 * Plain stand-in for the crash-report server that crash logs are uploaded to. No such server can
 * be had here: every upload is refused, so the log stays on disk.
 */
public class CrashReportServer {

	/** Sends the log; true once the server has taken it. */
	public static boolean upload(File log) {
		return false;
	}
}
