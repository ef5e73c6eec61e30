package com.tencent.biz.qqstory.playmode.child;

import com.tencent.biz.qqstory.model.DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent;
import com.tencent.biz.qqstory.playmode.VideoPlayModeBase;
import com.tribe.async.dispatch.QQUIEventReceiver;

/** Hands the videos of a list (PlayerVideoListEvent) to the play mode that fills its pages from it. */
public class PlayerVideoListReceiver extends QQUIEventReceiver<VideoPlayModeBase, DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent> {
	public PlayerVideoListReceiver(VideoPlayModeBase mode) {
		super(mode);
	}

	@Override
	public Class acceptEventClass() {
		return DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent.class;
	}

	@Override
	public void onEvent(VideoPlayModeBase mode, DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent event) {
		mode.onPlayerVideoListEvent(event);
	}
}
