package com.tencent.biz.qqstory.playmode.child;

import com.tencent.biz.qqstory.pgc.view.StoryInfoCardDialog$InfoCardOutsideListener;

/** The user's card was closed by a tap outside it: the video plays again. */
public class InfoCardOutsideListener implements StoryInfoCardDialog$InfoCardOutsideListener {
	private final MyStoryListPlayMode mode;

	public InfoCardOutsideListener(MyStoryListPlayMode mode) {
		this.mode = mode;
	}

	@Override
	public void onOutsideClick(int which) {
		mode.setPlayState(0);
	}
}
