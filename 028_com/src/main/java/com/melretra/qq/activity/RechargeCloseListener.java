/*
 * Close button handler that finishes the recharge screen on click, with no state check.
 */
package com.melretra.qq.activity;

import android.view.View;

final class RechargeCloseListener implements View.OnClickListener {
	private CloudCardRechargeActivity activity;

	RechargeCloseListener(CloudCardRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
