/*
 * Click handler that opens the agency payment screen from the cloud card recharge screen. The
 * recharge activity serves as both the launch context and the starter.
 */
package com.melretra.qq.activity;

import android.content.Intent;
import android.view.View;

import com.melretra.qq.activity.account.VfcAgencyPaymentActivity;

final class AgencyPaymentOpenListener implements View.OnClickListener {
	private CloudCardRechargeActivity activity;

	AgencyPaymentOpenListener(CloudCardRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.startActivity(new Intent(this.activity,
				VfcAgencyPaymentActivity.class));
	}
}
