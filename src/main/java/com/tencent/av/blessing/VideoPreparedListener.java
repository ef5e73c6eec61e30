package com.tencent.av.blessing;

import android.media.MediaPlayer;

/** The backing video is ready: the grid is laid out, the camera cell shows, recording and the clock start. */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final StarSendBlessingsActivity activity;
	public VideoPreparedListener(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.videoPrepared = true;
		activity.layoutStars();
		activity.handler.sendEmptyMessage(14);
		activity.handler.sendEmptyMessage(15);
		activity.handler.sendEmptyMessage(11);
		activity.handler.sendEmptyMessage(10);
	}
}
