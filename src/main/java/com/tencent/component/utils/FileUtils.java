package com.tencent.component.utils;

import java.io.File;

/**
 * File helpers of the component library: the bytes that a file or a folder holds, and deleting them.
 */
public class FileUtils {

	/** The size of a file, or of everything under a folder; 0 for what does not exist. */
	public static long sizeOf(File file) {
		return sizeOf(file, null);
	}

	/**
	 * The size of the files under a folder (its sub-folders included) whose names end with the
	 * suffix; an empty or null suffix counts every file.
	 */
	public static long sizeOf(File file, String suffix) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return suffix == null || suffix.length() == 0 || file.getName().endsWith(suffix) ? file.length() : 0;
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child, suffix);
			}
		}
		return size;
	}

	/** Deletes a file, or a folder with everything under it; true when nothing is left of it. */
	public static boolean delete(File file) {
		if (file == null) {
			return false;
		}
		File[] children = file.isDirectory() ? file.listFiles() : null;
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete() || !file.exists();
	}
}
