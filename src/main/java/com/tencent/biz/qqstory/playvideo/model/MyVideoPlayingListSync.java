package com.tencent.biz.qqstory.playvideo.model;

import android.content.Context;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.model.DefaultPlayerVideoListSynchronizer;
import com.tencent.biz.qqstory.model.DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tribe.async.dispatch.Dispatchers;

import java.util.Collections;
import java.util.Comparator;

/**
 * The signed-in user's own story videos, as the story manager holds them (those still being
 * published too), oldest first: one PlayerVideoListEvent that ends the list.
 */
public class MyVideoPlayingListSync extends DefaultPlayerVideoListSynchronizer {
	public final Context context;

	public MyVideoPlayingListSync(Context context) {
		this.context = context;
	}

	@Override
	public void start() {
		long self = QQStoryContext.getInstance().getSelfUin();
		DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent event = new DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent();
		event.isLocal = true;
		event.isEnd = true;
		for (StoryVideoItem item : ((StoryManager) SuperManager.getManager(5)).getStoryVideoItems())
			if (item.mOwnerUid == self)
				event.items.add(item);
		Collections.sort(event.items, new Comparator<StoryVideoItem>() {
			@Override
			public int compare(StoryVideoItem a, StoryVideoItem b) {
				return a.mCreateTime < b.mCreateTime ? -1 : a.mCreateTime > b.mCreateTime ? 1 : 0;
			}
		});
		Dispatchers.get().dispatch(event);
	}
}
