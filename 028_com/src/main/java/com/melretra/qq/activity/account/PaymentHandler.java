/*
 * Handler of VfcAgencyPaymentActivity that reacts only to message 1. QueryWechatSignCallback posts
 * that message after refilling paymentList, and the handler then hides the progress bar and tells
 * the adapter the data changed.
 */
package com.melretra.qq.activity.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PaymentHandler extends Handler {
	private VfcAgencyPaymentActivity activity;

	PaymentHandler(VfcAgencyPaymentActivity outActivity) {
		activity = outActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.progressBar.setVisibility(View.GONE);
			activity.adapter.notifyDataSetChanged();
		}
		super.handleMessage(msg);
	}
}
