package com.tencent.biz.qqstory.pgc.view;

import com.tencent.mobileqq.app.FriendListObserver;

import java.util.Arrays;

/** Shows the card user's new signature in the card's description once it arrives. */
public class UgcModeFriendObserver extends FriendListObserver {
	private final StoryInfoCardUgcMode mode;

	public UgcModeFriendObserver(StoryInfoCardUgcMode mode) {
		this.mode = mode;
	}

	@Override
	protected void onUpdateSignature(boolean isSuccess, String[] uins) {
		if (isSuccess && uins != null && mode.descText != null && mode.userInfo != null
				&& Arrays.asList(uins).contains(String.valueOf(mode.userInfo.uid)))
			mode.descText.setText(mode.getDesc(mode.userInfo));
	}
}
