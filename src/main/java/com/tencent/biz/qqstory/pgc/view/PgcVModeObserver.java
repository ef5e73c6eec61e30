package com.tencent.biz.qqstory.pgc.view;

import com.tencent.biz.qqstory.base.QQStoryObserver;

/** Shows on the card whether the user follows its author: the state asked for, and a follow's answer. */
public class PgcVModeObserver extends QQStoryObserver {
	private final StoryInfoCardPgcVMode mode;

	public PgcVModeObserver(StoryInfoCardPgcVMode mode) {
		this.mode = mode;
	}

	@Override
	protected void onSubscribeState(boolean isSuccess, int state) {
		if (isSuccess && state >= 0)
			mode.userInfo.isSubscribe = state == 1;
		mode.updateFollowButton(mode.userInfo);
	}

	@Override
	protected void onFollow(boolean isSuccess, int follow) {
		if (isSuccess)
			mode.userInfo.isSubscribe = follow == 1;
		mode.updateFollowButton(mode.userInfo);
	}
}
