package com.tencent.mobileqq.nearbyvideochat.data;

import com.tencent.biz.ProtoUtils;
import com.tencent.mobileqq.troop.utils.TroopGiftCallback;

/** Hands the answer to a gift's extra info request to the gift callback. */
public class GetGiftExtraInfoCallback extends ProtoUtils.TroopProtocolObserver {
	final TroopGiftCallback giftCallback;

	public GetGiftExtraInfoCallback(TroopGiftCallback giftCallback) {
		this.giftCallback = giftCallback;
	}

	@Override
	public void onResult(Object... args) {
		if (giftCallback != null)
			giftCallback.onResult(Boolean.TRUE.equals(args[0]), (byte[]) args[3]);
	}
}
