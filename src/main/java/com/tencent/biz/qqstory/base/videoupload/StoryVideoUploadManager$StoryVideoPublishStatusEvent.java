package com.tencent.biz.qqstory.base.videoupload;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tribe.async.dispatch.Dispatcher;

/** A local video's (item) upload status changed; once published, publishedItem is the video the service knows. */
public class StoryVideoUploadManager$StoryVideoPublishStatusEvent implements Dispatcher.Dispatchable {
	public StoryVideoItem item;
	public StoryVideoItem publishedItem;
}
