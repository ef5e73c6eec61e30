package com.tencent.biz.common.util;

import java.io.File;

/**
 * Checks an unpacked offline web package before its pages are served from the phone: the package
 * is whole once its config file (config.json, which HtmlCheckUpdate puts in place last) is there
 * and readable.
 */
public class OfflineSecurity
{
	public static boolean verify(String businessDir, String businessId)
	{
		if (businessDir == null || businessId == null) {
			return false;
		}
		File config = new File(businessDir, "config.json");
		return config.isFile() && config.canRead();
	}
}
