package com.tencent.biz.qqstory.playmode.child;

import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tribe.async.async.Job;
import com.tribe.async.async.JobContext;

/**
 * Off the UI thread: takes what the story manager knows of the video now (its address may have
 * come in since the page was bound), then plays it on the UI thread.
 */
public class PlayItemJob extends Job {
	private final MemoryPlayMode playMode;
	private final StoryVideoItem item;

	public PlayItemJob(MemoryPlayMode playMode, StoryVideoItem item) {
		this.playMode = playMode;
		this.item = item;
	}

	@Override
	protected void doInBackground(JobContext jobContext) {
		StoryVideoItem known = ((StoryManager) SuperManager.getManager(5)).getVideoItem(item.mVid);
		if (known != null && known != item && known.mVideoUrl != null)
			item.mVideoUrl = known.mVideoUrl;
		playMode.player.post(new Runnable() {
			@Override
			public void run() {
				playMode.playState = 0;
				playMode.startPlay(item);
			}
		});
	}
}
