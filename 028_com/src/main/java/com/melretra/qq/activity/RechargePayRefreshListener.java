/*
 * Click handler that restarts the recharge flow on the pay screen by calling its static
 * startRecharge helper.
 */
package com.melretra.qq.activity;

import android.view.View;

final class RechargePayRefreshListener implements View.OnClickListener {
	private CloudCardRchargePayActivity activity;

	RechargePayRefreshListener(CloudCardRchargePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CloudCardRchargePayActivity.startRecharge(activity);
	}
}
