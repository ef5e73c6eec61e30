package com.tencent.biz.qqstory.playmode;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/** A page's video has played to its end: the play mode goes on (on the main thread). */
public class VideoPlayModeBase$VideoOnCompletionListener implements TVK_IMediaPlayer.OnCompletionListener {
	private final VideoPlayModeBase playMode;
	private final int position;

	public VideoPlayModeBase$VideoOnCompletionListener(VideoPlayModeBase playMode, int position) {
		this.playMode = playMode;
		this.position = position;
	}

	@Override
	public void onCompletion(TVK_IMediaPlayer player) {
		playMode.player.post(new Runnable() {
			@Override
			public void run() {
				playMode.onVideoCompletion(position);
			}
		});
	}
}
