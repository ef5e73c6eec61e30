package com.tencent.mobileqq.nearbyvideochat.data;

import com.tencent.common.app.AppInterface;

/** Sends a gift once it was paid for; an unpaid gift is reported failed. */
public class GiftPayCallback {
	final boolean isFreeGift;
	final AppInterface app;
	final int productId;
	final String recvUin;
	final String roomId;
	final int cost;
	final int addTime;
	final NearbyVideoGiftCallback callback;

	public GiftPayCallback(boolean isFreeGift, AppInterface app, int productId, String recvUin, String roomId, int cost, int addTime, NearbyVideoGiftCallback callback) {
		this.isFreeGift = isFreeGift;
		this.app = app;
		this.productId = productId;
		this.recvUin = recvUin;
		this.roomId = roomId;
		this.cost = cost;
		this.addTime = addTime;
		this.callback = callback;
	}

	/** The payment's outcome and, when paid, its order id. */
	public void onPayResult(boolean paid, String orderId) {
		if (!paid) {
			if (callback != null)
				callback.onResult(false, 0, "支付未完成");
		} else if (isFreeGift) {
			GetGiftHelper.sendFreeGift(app, 2, productId, recvUin, roomId, cost, addTime, orderId, callback, true);
		} else {
			GetGiftHelper.sendGift(app, productId, recvUin, roomId, cost, addTime, orderId, callback, true);
		}
	}
}
