package com.tencent.av.blessing;

import android.media.MediaPlayer;

/** The backing video does not play: the error dialog shows. */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final StarSendBlessingsActivity activity;
	public VideoErrorListener(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.showErrorDialog(null);
		return true;
	}
}
