/*
 * Handles the reply to a recharge request. On success, the result is posted as message 2, and the
 * handler then queries the order. On failure, the card is marked ready, the code is posted as
 * message 1 for the handler's failure branch, and the description is shown as a toast.
 */
package com.melretra.qq.activity;

import android.content.Context;
import android.os.Message;

import com.tool.listener.ResultCallback;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;

final class RechargeCallback2 extends ResultCallback {
	private CloudCardRechargeActivity activity;

	RechargeCallback2(CloudCardRechargeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object paramObject) {
		String result = (String) paramObject;
		super.onSuccess(result);
		Log2.info(this.activity.tag, "recharge......................interface success!");
		Message.obtain(this.activity.handler, 2, result).sendToTarget();
	}

	@Override
	public final void onFailure(String code, String desc) {
		super.onFailure(code, desc);
		Log2.info(activity.tag, "充值回调 失败 code=" + code);
		CloudCardRechargeActivity.markCardReady(this.activity, true);
		Message.obtain(this.activity.handler, 1, code)
				.sendToTarget();
		// The toast uses the base callback's context rather than the activity.
		ToolUtil.showToastText(this.context, desc);
	}
}
