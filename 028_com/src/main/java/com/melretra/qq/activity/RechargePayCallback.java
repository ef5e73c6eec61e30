/*
 * Pay-info callback for the recharge-pay screen. On success, the string result is passed to
 * onPayInfoReceived. On failure, the recharge button is reset and the description is posted as
 * message 1 to the screen's handler.
 */
package com.melretra.qq.activity;

import android.content.Context;
import android.os.Message;

import com.tool.listener.ResultCallback;

final class RechargePayCallback extends ResultCallback {
	private CloudCardRchargePayActivity activity;

	RechargePayCallback(CloudCardRchargePayActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object paramObject) {
		String result = (String) paramObject;
		super.onSuccess(result);
		CloudCardRchargePayActivity.onPayInfoReceived(activity, result);
	}

	@Override
	public final void onFailure(String paramString1, String paramString2) {
		super.onFailure(paramString1, paramString2);
		this.activity.resetRechargeButton();
		Message.obtain(this.activity.handler, 1, paramString2).sendToTarget();
	}
}
