package com.tencent.biz.qqstory.playmode.child;

/** Plays the video again once the share sheet is closed. */
public class ShareCallback implements Runnable {
	private final MyStoryListPlayMode mode;

	public ShareCallback(MyStoryListPlayMode mode) {
		this.mode = mode;
	}

	@Override
	public void run() {
		mode.setPlayState(0);
	}
}
