package com.tencent.biz.common.util;

import java.io.File;

/**
 * Checks an unpacked offline web package before its pages are served from the phone: the folder
 * must hold the package's config file (config.json) and an index page, each a readable file
 * inside the folder.
 */
public class OfflineSecurity
{
	public static boolean verify(String businessDir, String businessId)
	{
		if (businessDir == null || businessId == null) {
			return false;
		}
		File dir = new File(businessDir);
		File config = new File(dir, "config.json");
		File index = new File(dir, "index.html");
		return dir.isDirectory() && config.isFile() && config.canRead() && index.isFile() && index.canRead();
	}
}
