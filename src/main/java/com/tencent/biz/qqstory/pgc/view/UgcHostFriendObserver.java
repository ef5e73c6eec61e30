package com.tencent.biz.qqstory.pgc.view;

import com.tencent.mobileqq.app.FriendListObserver;

import java.util.Arrays;

/** Shows the host's rich status in the card's description once it arrives. */
public class UgcHostFriendObserver extends FriendListObserver {
	private final StoryInfoCardUgcHostMode mode;

	public UgcHostFriendObserver(StoryInfoCardUgcHostMode mode) {
		this.mode = mode;
	}

	@Override
	protected void onUpdateSignature(boolean isSuccess, String[] uins) {
		if (isSuccess && uins != null && mode.descText != null && mode.userInfo != null
				&& Arrays.asList(uins).contains(String.valueOf(mode.userInfo.uid)))
			mode.descText.setText(mode.getDesc(mode.userInfo));
	}
}
