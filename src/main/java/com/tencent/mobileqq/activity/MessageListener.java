package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.app.MessageObserver;

/**
 * The answer to the chat settings' shielding of a stranger (MessageHandler.shieldStranger /
 * unshieldStranger): onStringResult for shielding, onStringFailed for taking in again. The loading
 * closes and the block button shows the new state.
 */
public class MessageListener extends MessageObserver {
	private final ChatSettingActivity activity;

	public MessageListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onStringResult(boolean isSuccess, String uin) {
		answered(isSuccess, uin, true);
	}

	@Override
	protected void onStringFailed(boolean isSuccess, String uin) {
		answered(isSuccess, uin, false);
	}

	private void answered(boolean isSuccess, String uin, boolean shielded) {
		if (!activity.changed || uin == null || !uin.equals(activity.uin)) {
			return;
		}
		activity.changed = false;
		activity.hideLoading();
		if (isSuccess) {
			activity.isShielded = shielded;
		}
		activity.refreshBlockButton();
	}
}
