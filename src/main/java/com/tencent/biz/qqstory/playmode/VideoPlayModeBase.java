package com.tencent.biz.qqstory.playmode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.biz.qqstory.model.DefaultPlayerVideoListSynchronizer;
import com.tencent.biz.qqstory.model.DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tribe.async.dispatch.IEventReceiver;

import java.util.HashMap;

/**
 * What the story player does with its videos: builds and binds each page (onCreatePanel,
 * onBindHolder), plays the page shown, answers taps on a page's views (onClick) and the back key.
 * Its type is the play mode number the player was opened with, and data the extras it was opened
 * with (extra_play_video_from is the source reports name).
 */
public abstract class VideoPlayModeBase implements IEventReceiver {
	/** The views over the top of the player that some play modes add. */
	public static class TopViewHolder {
		public FrameLayout mainContainer;
		public FrameLayout extraContainer;
		public HashMap<Integer, View> topViewMap = new HashMap<Integer, View>();
	}

	public final int playMode;
	public final StoryVideoPlayer player;
	/** The player shows its pages itself; removing the page shown closes it. */
	public final StoryVideoPlayer navigator;
	public final VideoPlayerPagerAdapter pagerAdapter;
	public final Bundle data;
	public QQAppInterface app;
	public int currentIndex;
	/** 0 playing, 1 paused while a dialog covers the player. */
	public int playState;
	public Object commentListener;
	public boolean isDestroyed;
	/** The user whose videos these are (extra_uin). */
	public final long uin;
	/** Fills the pages of a play mode whose videos come as PlayerVideoListEvents. */
	public DefaultPlayerVideoListSynchronizer videoListSync;

	public VideoPlayModeBase(int playMode, StoryVideoPlayer player, VideoPlayerPagerAdapter pagerAdapter, Bundle data) {
		this.playMode = playMode;
		this.player = player;
		this.navigator = player;
		this.pagerAdapter = pagerAdapter;
		this.data = data == null ? new Bundle() : data;
		this.app = PlayModeUtils.getApp();
		this.uin = this.data.getLong("extra_uin");
		pagerAdapter.playMode = this;
		player.playMode = this;
	}

	public int getPlayModeType() {
		return playMode;
	}

	public int getReportSource() {
		return data.getInt("extra_play_video_from", 0);
	}

	public Context getContext() {
		return player.getContext();
	}

	/** Keeps the play mode's comment entry listener (HasDialogPlayModeBase's opens the detail dialog). */
	public void setCommentListener(Object listener) {
		commentListener = listener;
	}

	/** Builds a new page's panels into its containers. */
	public void onCreatePanel(LayoutInflater inflater, VideoPlayerPagerAdapter pagerAdapter, VideoPlayerPagerAdapter$VideoViewHolder holder) {
	}

	/** Shows item on the page holder. */
	public void onBindHolder(VideoPlayerPagerAdapter$VideoViewHolder holder, StoryVideoItem item) {
		holder.videoPlayer.setOnCompletionListener(new VideoPlayModeBase$VideoOnCompletionListener(this, holder.position));
		holder.videoPlayer.setOnErrorListener(new VideoPlayModeBase$VideoOnErrorListener(this, holder, item));
		PlayModeUtils.bindItem(player.activity, holder, item, true);
	}

	/**
	 * Starts filling the pages, once the play mode listens: the play modes whose videos come from
	 * a list synchronizer start it here; the others have their videos from the extras already.
	 */
	public void initPlayingList(Bundle data) {
	}

	/** The videos of the list arrived (handleVideoListEvent shows them). */
	public void onPlayerVideoListEvent(DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent event) {
		handleVideoListEvent(this, event);
	}

	/**
	 * Shows the videos of a list answer as the player's pages (a failed answer keeps the pages
	 * shown); the player starts with the first answer that has videos and, when the list ends
	 * with none, tells the play mode it is empty.
	 */
	public static void handleVideoListEvent(VideoPlayModeBase mode, DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent event) {
		VideoPlayerPagerAdapter adapter = mode.pagerAdapter;
		if (event.result.isSuccess() && (!event.items.isEmpty() || event.isEnd)) {
			adapter.items.clear();
			adapter.items.addAll(event.items);
		}
		if (adapter.items.isEmpty()) {
			if (event.isEnd)
				mode.notifyEmpty();
			return;
		}
		mode.currentIndex = Math.min(mode.currentIndex, adapter.items.size() - 1);
		mode.player.indicator.setCount(adapter.items.size());
		if (mode.player.viewPager.getAdapter() == null)
			mode.player.start(mode.currentIndex);
		else
			adapter.notifyDataSetChanged();
	}

	/** No video is left to show: the player closes. */
	public void notifyEmpty() {
		navigator.removePage(currentIndex);
	}

	/** The page shown stops showing that it loads. */
	public void clearLoading() {
		VideoPlayerPagerAdapter$VideoViewHolder holder = pagerAdapter.holders.get(currentIndex);
		if (holder != null)
			holder.loadingView.setVisibility(View.GONE);
	}

	/** Whether the pages are being rebuilt for a changed list (every page is then made anew). */
	public boolean isRefreshing() {
		return false;
	}

	/** Opens the likes of the video shown, for play modes that have them. */
	public void showFriendPlayDialog() {
	}

	/** A screen the play mode started (a share) answered. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** The page at index is now shown: it plays, the others stop. */
	public boolean onItemSelected(int index) {
		currentIndex = index;
		for (int i = 0; i < pagerAdapter.holders.size(); i++) {
			VideoPlayerPagerAdapter$VideoViewHolder holder = pagerAdapter.holders.valueAt(i);
			if (holder.position != index) {
				holder.videoPlayer.stop();
				stopBarrage(holder);
			}
		}
		if (index < pagerAdapter.items.size())
			playItem((StoryVideoItem) pagerAdapter.items.get(index));
		return true;
	}

	/** Plays item, the video shown (a play mode may first look it up again). */
	public void playItem(StoryVideoItem item) {
		startPlay(item);
	}

	/** Plays item on the page shown, when the page is built and nothing covers it. */
	public void startPlay(StoryVideoItem item) {
		VideoPlayerPagerAdapter$VideoViewHolder holder = pagerAdapter.holders.get(currentIndex);
		if (holder == null || playState != 0)
			return;
		if (PlayModeUtils.isReady(item))
			PlayModeUtils.showError(player.activity, holder, item);
		else
			holder.videoPlayer.openMediaPlayerByUrl(player.activity, item.mVideoUrl, 0L, 0L, null);
	}

	/** The page at position finished playing: the next one is shown, after the last the player closes. */
	public void onVideoCompletion(int position) {
		if (position != currentIndex)
			return;
		if (position + 1 < pagerAdapter.items.size())
			player.viewPager.setCurrentItem(position + 1);
		else
			navigator.removePage(position);
	}

	/** 1 pauses the page shown (a dialog covers it), 0 plays it again. */
	public void setPlayState(int state) {
		playState = state;
		VideoPlayerPagerAdapter$VideoViewHolder holder = pagerAdapter.holders.get(currentIndex);
		if (holder == null)
			return;
		if (state == 1)
			holder.videoPlayer.pause();
		else if (currentIndex < pagerAdapter.items.size())
			playItem((StoryVideoItem) pagerAdapter.items.get(currentIndex));
	}

	/** A page stops showing comments over its video. */
	public void stopBarrage(VideoPlayerPagerAdapter$VideoViewHolder holder) {
	}

	/** A tap on a page's view; the play modes answer the views they built. */
	public void onClick(View v) {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void onDestroy() {
		isDestroyed = true;
		player.stopPlayer();
	}

	/** The receivers the play mode holds hear events until it is destroyed. */
	@Override
	public boolean isValidate() {
		return !isDestroyed;
	}

}
