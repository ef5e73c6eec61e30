/*
 * Selects the 10 option on the recharge-pay screen by passing that radio button's id to the static
 * selectAmount helper.
 */
package com.melretra.qq.activity;

import android.view.View;

import com.tencent.mobileqq.R;

final class RechargeAmount10Listener implements View.OnClickListener {
	private CloudCardRchargePayActivity activity;

	RechargeAmount10Listener(CloudCardRchargePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CloudCardRchargePayActivity.selectAmount(activity,
				R.id.activity_recharge_radio_10);
	}
}
