package com.tencent.biz.qqstory.model.item;

/** One story video: its id (vid) and the address it plays from. */
public class StoryVideoItem {
	public String mVid;
	public String mVideoUrl;

	public StoryVideoItem() {
	}

	public StoryVideoItem(String vid, String videoUrl) {
		mVid = vid;
		mVideoUrl = videoUrl;
	}
}
