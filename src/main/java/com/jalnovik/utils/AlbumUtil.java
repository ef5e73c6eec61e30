package com.jalnovik.utils;

import com.tencent.qzone.app.AppConstants;

import java.io.File;

/** Where QZone saves pictures to the album: the QzonePic folder of the QZone directory. */
public final class AlbumUtil {
	public static final String FULL_ALBUMS_SAVE_DIR = AppConstants.FILE_DIR_QZONE_PATH + "QzonePic" + File.separator;

	private AlbumUtil() {
	}
}
