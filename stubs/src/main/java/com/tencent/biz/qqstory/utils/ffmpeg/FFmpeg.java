// Stands in for the story module's ffmpeg binary and its wrapper: no binary ships with this
// build, so it is never available and checks no video file.
package com.tencent.biz.qqstory.utils.ffmpeg;

import android.content.Context;

/** The ffmpeg tool of the process; isAvailable() tells whether its binary is loaded. */
public class FFmpeg {
	private static FFmpeg instance;

	public static synchronized FFmpeg get(Context context) {
		if (instance == null)
			instance = new FFmpeg();
		return instance;
	}

	public boolean isAvailable() {
		return false;
	}

	/** Whether path is a video file the tool can read. */
	public boolean checkFile(String path) {
		return false;
	}
}
