package com.tencent.biz.qqstory.playmode.child;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;

/** The user's name or picture changed: the page shown shows them again. */
public class UserUpdateTask implements Runnable {
	private final MyStoryListPlayMode mode;

	public UserUpdateTask(MyStoryListPlayMode mode) {
		this.mode = mode;
	}

	@Override
	public void run() {
		VideoPlayerPagerAdapter$VideoViewHolder holder = mode.pagerAdapter.holders.get(mode.currentIndex);
		if (holder != null && holder.position < mode.pagerAdapter.items.size())
			PlayModeUtils.refreshItem(mode.player.activity, holder, (StoryVideoItem) mode.pagerAdapter.items.get(holder.position), true);
	}
}
