/*
 * Finishes the recharge screen on click, with no state check.
 */
package com.melretra.qq.activity;

import android.view.View;

final class RechargeFinishListener implements View.OnClickListener {
	private CloudCardRechargeActivity activity;

	RechargeFinishListener(CloudCardRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
