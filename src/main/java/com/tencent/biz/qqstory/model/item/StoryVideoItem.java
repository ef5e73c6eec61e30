package com.tencent.biz.qqstory.model.item;

/**
 * One story video: its id (vid), the address it plays from, its thumbnails, when it was made,
 * where its upload stands, who may see it (mBanType) and the groups it was spread to. A video
 * still being published carries a fake vid that the story service never handed out.
 */
public class StoryVideoItem {
	public static final String FAKE_VID_PREFIX = "fake_vid_";

	public String mVid;
	/** The uin of the user who made the video. */
	public long mOwnerUid;
	public String mVideoUrl;
	public String mVideoThumbnailUrl;
	public String mVideoLocalThumbnailPath;
	public long mCreateTime;
	public int mUploadStatus;
	public int mBanType;
	public VideoSpreadGroupList mVideoSpreadGroupList;

	public static boolean isFakeVid(String vid) {
		return vid != null && vid.startsWith(FAKE_VID_PREFIX);
	}

	public StoryVideoItem() {
	}

	public StoryVideoItem(String vid, String videoUrl) {
		mVid = vid;
		mVideoUrl = videoUrl;
	}
}
