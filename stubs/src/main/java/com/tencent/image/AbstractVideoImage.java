package com.tencent.image;

/**
 * Plain stand-in for the base of the maker's video images (its native video decoder, a renderer):
 * only the app-wide pause of video playback. pauseAll and resumeAll set the flag that each
 * VideoDrawable follows unless it is exempted (disableGlobalPause).
 */
public abstract class AbstractVideoImage {
	private static volatile boolean sPaused;

	public static void pauseAll() {
		sPaused = true;
	}

	public static void resumeAll() {
		sPaused = false;
	}

	public static boolean isPaused() {
		return sPaused;
	}
}
