package com.tencent.biz.qqstory.playmode.child;

import android.os.Bundle;

import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;

import java.util.ArrayList;

/**
 * Play mode of a day of memories (type 21): the videos the memories screen passed
 * (extra_vid_list), as the story manager knows them, from extra_play_index on.
 */
public class MyMemoryPlayMode extends HasDialogPlayModeBase {
	/** Whether the pages show their title line: only when the day has more than one video. */
	public final StateChecker stateChecker = new StateChecker();
	/** The signed-in user's runtime, that the pages' like and cover loading go through. */
	public com.tencent.mobileqq.app.QQAppInterface appInterface = com.tencent.biz.qqstory.playmode.util.PlayModeUtils.getApp();

	public class StateChecker {
		public boolean check() {
			return pagerAdapter.items.size() > 1;
		}
	}

	public MyMemoryPlayMode(int playMode, StoryVideoPlayer player, VideoPlayerPagerAdapter pagerAdapter, Bundle data) {
		super(playMode, player, pagerAdapter, data);
		ArrayList<String> vids = this.data.getStringArrayList("extra_vid_list");
		StoryManager storyManager = (StoryManager) SuperManager.getManager(5);
		if (vids != null)
			for (String vid : vids) {
				StoryVideoItem item = storyManager.getVideoItem(vid);
				pagerAdapter.items.add(item != null ? item : new StoryVideoItem(vid, null));
			}
		currentIndex = Math.max(0, Math.min(this.data.getInt("extra_play_index", 0), pagerAdapter.items.size() - 1));
	}
}
