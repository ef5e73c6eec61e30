package com.tencent.image;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.io.File;

/**
 * Plain stand-in for the maker's VideoDrawable, a drawable that decodes a video file with its
 * native player and draws its frames. No video decoder is here: it keeps the file and shows a
 * black frame in its bounds.
 */
public class VideoDrawable extends ColorDrawable {

	private final File videoFile;

	public VideoDrawable(File videoFile, Resources resources, boolean playNow) {
		super(Color.BLACK);
		this.videoFile = videoFile;
	}

	public File getVideoFile() {
		return videoFile;
	}

	/** How a video is played: its frames, its sound, the corner radius and the frame rate asked for. */
	public static class VideoDrawableParams {
		public boolean mPlayVideoFrame;
		public boolean mPlayAudioFrame;
		public int mVideoRoundCorner;
		public int mRequestedFPS;
		public boolean mEnableAntiAlias;
		public int mDecodeType;
	}

	private boolean followsGlobalPause = true;
	private boolean audioPlaying;

	/** The video stops with the others on AbstractVideoImage.pauseAll (the default). */
	public void enableGlobalPause() {
		followsGlobalPause = true;
	}

	/** The video goes on playing through AbstractVideoImage.pauseAll. */
	public void disableGlobalPause() {
		followsGlobalPause = false;
	}

	/** Whether frames would be drawn now: not held by the app-wide pause. */
	public boolean isPlaying() {
		return !(followsGlobalPause && AbstractVideoImage.isPaused());
	}

	/** Plays the sound once from the start; there is no audio device here, only the state. */
	public void resetAndPlayAudioOnce() {
		audioPlaying = true;
	}

	public boolean isAudioPlaying() {
		return audioPlaying;
	}

	public void stopAudio() {
		audioPlaying = false;
	}
}
