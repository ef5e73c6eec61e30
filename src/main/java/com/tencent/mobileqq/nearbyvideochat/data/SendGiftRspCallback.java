package com.tencent.mobileqq.nearbyvideochat.data;

import com.tencent.biz.ProtoUtils;
import com.tencent.common.app.AppInterface;

/** The answer to a paid gift: success is passed on, a failure is retried once. */
public class SendGiftRspCallback extends ProtoUtils.TroopProtocolObserver {
	final NearbyVideoGiftCallback callback;
	final boolean canRetry;
	final AppInterface app;
	final int productId;
	final String recvUin;
	final String roomId;
	final int cost;
	final int addTime;
	final String orderId;

	public SendGiftRspCallback(NearbyVideoGiftCallback callback, boolean canRetry, AppInterface app, int productId, String recvUin, String roomId, int cost, int addTime, String orderId) {
		this.callback = callback;
		this.canRetry = canRetry;
		this.app = app;
		this.productId = productId;
		this.recvUin = recvUin;
		this.roomId = roomId;
		this.cost = cost;
		this.addTime = addTime;
		this.orderId = orderId;
	}

	@Override
	public void onResult(Object... args) {
		if (Boolean.TRUE.equals(args[0])) {
			if (callback != null)
				callback.onResult(true, addTime, null);
		} else if (canRetry) {
			GetGiftHelper.sendGift(app, productId, recvUin, roomId, cost, addTime, orderId, callback, false);
		} else if (callback != null) {
			callback.onResult(false, 0, (String) args[2]);
		}
	}
}
