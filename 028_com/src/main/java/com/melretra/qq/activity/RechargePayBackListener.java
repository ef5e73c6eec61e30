/*
 * Back button handler that goes through onBackPressed, so any back handling on the pay screen
 * applies to this button too.
 */
package com.melretra.qq.activity;

import android.view.View;

final class RechargePayBackListener implements View.OnClickListener {
	private CloudCardRchargePayActivity activity;

	RechargePayBackListener(CloudCardRchargePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.onBackPressed();
	}
}
