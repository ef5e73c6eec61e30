package com.tencent.video.decode;

import android.content.Context;

/**
 * Stand-in for the loader of the short video library's native code (not rebuilt). The codec here is
 * the Java stand-in AVCodec, so there is no library to load: a load succeeds (status 0).
 */
public class ShortVideoSoLoad {
	/** 0 once loaded; -1 before; the callers set -4 before a second try. */
	public static int VIDEO_SO_LOAD_STATUS = -1;

	public static int LoadExtractedShortVideoSo(String name, Context context) {
		VIDEO_SO_LOAD_STATUS = 0;
		return VIDEO_SO_LOAD_STATUS;
	}
}
