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
}
