package com.tencent.biz.qqstory.playmode;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/** A page's video failed to play: the page shows the failure (on the main thread). */
public class VideoPlayModeBase$VideoOnErrorListener implements TVK_IMediaPlayer.OnErrorListener {
	private final VideoPlayModeBase playMode;
	private final VideoPlayerPagerAdapter$VideoViewHolder holder;
	private final StoryVideoItem item;

	public VideoPlayModeBase$VideoOnErrorListener(VideoPlayModeBase playMode, VideoPlayerPagerAdapter$VideoViewHolder holder, StoryVideoItem item) {
		this.playMode = playMode;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public boolean onError(TVK_IMediaPlayer player, int model, final int what, int position, String detailInfo, Object info) {
		playMode.player.post(new Runnable() {
			@Override
			public void run() {
				holder.errorCode = what;
				PlayModeUtils.showError(playMode.player.activity, holder, item);
			}
		});
		return true;
	}
}
