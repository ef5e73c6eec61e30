package com.tencent.biz.qqstory.shareGroup.create;

import android.text.TextUtils;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;

/** A video shown on the create screen, and whether it is picked for the new group. */
public class SelectableVideoItem {
	public StoryVideoItem videoItem;
	public boolean selected;

	/** The local thumbnail when there is one, else the uploaded one. */
	public String getThumbnailUrl() {
		if (!TextUtils.isEmpty(videoItem.mVideoLocalThumbnailPath))
			return "file://" + videoItem.mVideoLocalThumbnailPath;
		return videoItem.mVideoThumbnailUrl;
	}
}
