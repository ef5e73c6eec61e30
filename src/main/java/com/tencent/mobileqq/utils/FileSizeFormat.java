package com.tencent.mobileqq.utils;

import com.tencent.mobileqq.filemanager.util.FileUtil;

/**
 * A file size as buttons show it, e.g. "1.50MB".
 */
public class FileSizeFormat {
	public static String format(long size) {
		return FileUtil.formatFileSize(size);
	}

	public static String formatSize(long size) {
		return FileUtil.formatFileSize(size);
	}
}
