package com.tencent.mobileqq.nearbyvideochat.ui;

import com.tencent.mobileqq.troop.utils.AIOAnimationControlManager;
import com.tencent.mobileqq.troop.utils.TroopGiftCallback;
import com.tencent.mobileqq.troop.utils.TroopGiftManager;
import com.tencent.mobileqq.widget.QQToast;

/** The answer to the gift data asked before a gift is sent: a failure is told to the user. */
public class GiftSendCallback implements TroopGiftCallback {
	final NearbyVideoChatGiftDialog dialog;
	final long startTime;
	final TroopGiftManager giftManager;
	final AIOAnimationControlManager animationManager;
	final int giftIndex;

	public GiftSendCallback(NearbyVideoChatGiftDialog dialog, long startTime, TroopGiftManager giftManager, AIOAnimationControlManager animationManager, int giftIndex) {
		this.dialog = dialog;
		this.startTime = startTime;
		this.giftManager = giftManager;
		this.animationManager = animationManager;
		this.giftIndex = giftIndex;
	}

	@Override
	public void onResult(boolean success, byte[] data) {
		if (!success) {
			QQToast.makeText(NearbyVideoChatGiftDialog.getContext(dialog), 1, "礼物发送失败，请稍后再试", 0).show();
		}
	}
}
