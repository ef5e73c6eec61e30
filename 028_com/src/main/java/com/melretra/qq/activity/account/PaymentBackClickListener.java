/*
 * Sends a tap on the agency payment screen's back view to onBackPressed, so it acts like the
 * system back key.
 */
package com.melretra.qq.activity.account;

import android.view.View;

final class PaymentBackClickListener implements View.OnClickListener {

	private VfcAgencyPaymentActivity activity;

	PaymentBackClickListener(VfcAgencyPaymentActivity outActivity) {
		activity = outActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}

}
