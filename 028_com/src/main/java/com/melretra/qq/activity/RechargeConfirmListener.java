/*
 * Shows the loading view, sets the retry flag on the recharge screen, and then queries the order
 * status again, in that order.
 */
package com.melretra.qq.activity;

import android.view.View;

final class RechargeConfirmListener implements View.OnClickListener {
	private CloudCardRechargeActivity activity;

	RechargeConfirmListener(CloudCardRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.showLoading();
		CloudCardRechargeActivity.markNeedRetry(activity, true);
		CloudCardRechargeActivity.queryOrder(activity);
	}
}
