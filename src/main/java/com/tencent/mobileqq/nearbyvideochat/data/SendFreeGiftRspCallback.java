package com.tencent.mobileqq.nearbyvideochat.data;

import com.tencent.biz.ProtoUtils;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;

/** The answer to a free gift: success uses up one heart, a failure is retried once. */
public class SendFreeGiftRspCallback extends ProtoUtils.TroopProtocolObserver {
	final NearbyVideoGiftCallback callback;
	final boolean canRetry;
	final AppInterface app;
	final int source;
	final int productId;
	final String recvUin;
	final String roomId;
	final int cost;
	final int addTime;
	final String orderId;
	final NearbyVideoAppInterface nearbyApp;

	public SendFreeGiftRspCallback(NearbyVideoGiftCallback callback, boolean canRetry, AppInterface app, int source, int productId, String recvUin, String roomId, int cost, int addTime, String orderId, NearbyVideoAppInterface nearbyApp) {
		this.callback = callback;
		this.canRetry = canRetry;
		this.app = app;
		this.source = source;
		this.productId = productId;
		this.recvUin = recvUin;
		this.roomId = roomId;
		this.cost = cost;
		this.addTime = addTime;
		this.orderId = orderId;
		this.nearbyApp = nearbyApp;
	}

	@Override
	public void onResult(Object... args) {
		if (Boolean.TRUE.equals(args[0])) {
			BeanNumManager.setHeartNum(BeanNumManager.getHeartNum() - 1);
			if (callback != null)
				callback.onResult(true, addTime, null);
		} else if (canRetry) {
			GetGiftHelper.sendFreeGift(app, source, productId, recvUin, roomId, cost, addTime, orderId, callback, false);
		} else if (callback != null) {
			callback.onResult(false, 0, (String) args[2]);
		}
	}
}
