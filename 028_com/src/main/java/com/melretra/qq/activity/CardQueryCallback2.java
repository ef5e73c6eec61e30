/*
 * Result callback for a card query started from the recharge screen. On success the result is cast
 * to PledgePayInfo and passed to handleCloudCardData. On failure the card is marked ready and the
 * description is posted as message 6, which the handler shows as a toast.
 */
package com.melretra.qq.activity;

import android.content.Context;
import android.os.Message;

import com.tool.listener.ResultCallback;
import com.tool.model.PledgePayInfo;
import com.tool.util.Log2;

final class CardQueryCallback2 extends ResultCallback {
	private CloudCardRechargeActivity activity;

	CardQueryCallback2(CloudCardRechargeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object paramObject) {
		PledgePayInfo pledgePayInfo = (PledgePayInfo) paramObject;
		super.onSuccess(pledgePayInfo);
		CloudCardRechargeActivity.handleCloudCardData(this.activity, pledgePayInfo);
	}

	@Override
	public final void onFailure(String paramString1, String paramString2) {
		super.onFailure(paramString1, paramString2);
		Log2.info(this.activity.tag, "vfcCardQueryCallback get code: "
				+ paramString1 + " ,des: " + paramString2);
		// This runs before the message is posted, so the ready state is already set when message 6
		// is handled.
		CloudCardRechargeActivity.markCardReady(this.activity, true);
		Message.obtain(this.activity.handler, 6, paramString2).sendToTarget();
	}
}
