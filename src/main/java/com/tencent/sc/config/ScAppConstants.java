package com.tencent.sc.config;

import com.tencent.sc.app.AppConstants;

import java.io.File;

/**
 * The sc app's paths (head images, app and log folders) under the name that ResProvider and
 * ScAppInterface use: the same constants as {@link AppConstants}.
 */
public class ScAppConstants implements AppConstants {
	/** Makes the folder of the friends' head images (QQHEAD_PATH) that ResProvider reads. */
	public static void init() {
		File heads = new File(QQHEAD_PATH);
		if (!heads.isDirectory()) {
			heads.mkdirs();
		}
	}
}
