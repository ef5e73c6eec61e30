/*
 * Receives the order status reply. On success, the raw JSON string is posted as message 4, and the
 * handler parses it into VfuchongPayInfo. On failure, the card is marked ready and the description
 * is posted as message 3, which is shown as a toast.
 */
package com.melretra.qq.activity;

import android.content.Context;
import android.os.Message;

import com.tool.listener.ResultCallback;
import com.tool.util.Log2;

final class RechargeOrderQueryCallback extends ResultCallback {
	private CloudCardRechargeActivity activity;

	RechargeOrderQueryCallback(CloudCardRechargeActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object paramObject) {
		String result = (String) paramObject;
		super.onSuccess(result);
		Log2.info(activity.tag, "queryOrderBack ......cacllback success!");
		Message.obtain(this.activity.handler, 4, result).sendToTarget();
	}

	@Override
	public final void onFailure(String code, String desc) {
		// Only the code is passed to the base class here, through onMessage.
		super.onMessage(code);
		CloudCardRechargeActivity.markCardReady(this.activity, true);
		Log2.info(activity.tag, "queryOrderBack ......cacllback error!");
		Message.obtain(this.activity.handler, 3, desc)
				.sendToTarget();
	}
}
