package com.tencent.biz.qqstory.playmode.util;

import com.tencent.biz.qqstory.base.BaseEvent;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;

/** Where saving item to the device stands: 0 saved before, 1 saving, 2 saved, 3 failed. */
public class PlayModeUtils$DownloadStatusChangeEvent extends BaseEvent {
	public final StoryVideoItem item;
	public final int status;

	public PlayModeUtils$DownloadStatusChangeEvent(StoryVideoItem item, int status) {
		this.item = item;
		this.status = status;
	}
}
