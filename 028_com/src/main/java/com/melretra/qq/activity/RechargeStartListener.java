/*
 * Start button handler that asks the recharge screen to request an order through requestOrder.
 */
package com.melretra.qq.activity;

import android.view.View;

final class RechargeStartListener implements View.OnClickListener {
	private CloudCardRechargeActivity activity;

	RechargeStartListener(CloudCardRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.requestOrder();
	}
}
