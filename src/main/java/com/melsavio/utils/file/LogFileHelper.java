package com.melsavio.utils.file;

import java.io.File;

/** File chores of the crash handler's logs. */
public class LogFileHelper {

	/** Deletes the log file at the path; false when it was not there or could not be deleted. */
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
