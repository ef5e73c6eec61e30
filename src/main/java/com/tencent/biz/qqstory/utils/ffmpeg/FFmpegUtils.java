package com.tencent.biz.qqstory.utils.ffmpeg;

/** File names of the story videos the user saves to the device. */
public class FFmpegUtils {
	/** The name a saved video gets: its vid (characters a file name can't hold become '_') and ext. */
	public static String buildFileName(String vid, String ext) {
		return vid.replaceAll("[^A-Za-z0-9_.-]", "_") + ext;
	}
}
