package com.tencent.biz.qqstory.storyHome.memories;

import android.os.MessageQueue;

import com.tencent.biz.qqstory.base.videoupload.StoryVideoUploadManager;

/** Once the memories screen is first laid out, the videos still waiting to upload are sent on. */
public class LoadIdleHandler implements MessageQueue.IdleHandler {
	final QQStoryMemoriesActivity activity;

	public LoadIdleHandler(QQStoryMemoriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean queueIdle() {
		if (activity.isSelfMemories())
			StoryVideoUploadManager.triggerUpload();
		return false;
	}
}
