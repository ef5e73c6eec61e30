package com.melsavio.common.util;

import java.util.Locale;

/** Writes a byte count the way the update dialog shows a download size: "512 B", "1.5 KB", "12.3 MB". */
public class FileSizeFormatter {

	public static String format(long bytes) {
		if (bytes < 1024) {
			return bytes + " B";
		}
		String[] units = {"KB", "MB", "GB", "TB"};
		double size = bytes / 1024.0;
		int unit = 0;
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.1f %s", size, units[unit]);
	}
}
