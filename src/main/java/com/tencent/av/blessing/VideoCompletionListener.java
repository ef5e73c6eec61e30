package com.tencent.av.blessing;

import android.media.MediaPlayer;

/** The backing video has ended: recording stops and the finish button blinks. */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final StarSendBlessingsActivity activity;
	public VideoCompletionListener(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (activity.recorder != null)
			activity.recorder.stop();
		activity.handler.sendEmptyMessage(13);
	}
}
