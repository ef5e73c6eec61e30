package com.tencent.mobileqq.shortvideo.common;

import android.content.Context;

import com.tencent.mobileqq.shortvideo.mediadevice.RecordManager;

import java.io.File;

/** The short video recorder's global values: the screen size and where this account's videos go. */
public class GloableValue {
	public static int screenWidth;
	public static int screenHeight;
	/** The folder of this account's recordings; null until initEngine. */
	public static File videoDir;
	/** The video being recorded now; null between recordings. */
	public static String currentVideoPath;

	/** Sets the encoder to the video size and makes the account's folder; false when it can't be made. */
	public static boolean initEngine(long uin, Context context, int videoWidth, int videoHeight) {
		RecordManager.getInstance().getAVCodec().init(videoWidth, videoHeight);
		File base = context.getExternalFilesDir(null);
		if (base == null)
			base = context.getFilesDir();
		videoDir = new File(base, "shortvideo/" + uin);
		return videoDir.isDirectory() || videoDir.mkdirs();
	}

	/** The path of a new recording, kept as the current one. */
	public static String newVideoPath() {
		currentVideoPath = new File(videoDir, System.currentTimeMillis() + ".mp4").getPath();
		return currentVideoPath;
	}

	/** Makes the folder again (the card may have come back while the screen was away). */
	public static void resume() {
		if (videoDir != null && !videoDir.isDirectory())
			videoDir.mkdirs();
	}

	/** Forgets the video being recorded, and a finishing one's hold on the screen. */
	public static void reset() {
		currentVideoPath = null;
		com.tencent.mobileqq.shortvideo.mediadevice.Lock.isLocked = false;
	}

	public static void destroy() {
		reset();
		videoDir = null;
	}
}
