package com.tencent.biz.qqstory.utils;

/** The address of a story picture's small version, for a preview that loads first. */
public class ThumbnailUrlHelper {
	/** The story service serves each picture in one size, so the small version is the picture itself. */
	public static String getThumbnailUrl(String url) {
		return url;
	}
}
