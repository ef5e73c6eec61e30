/*
 * Cancel-button handler of the cancel-contract dialog. It closes the activity's current dialog and
 * sends no request.
 */
package com.melretra.qq.activity.account;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {

	private VfcAgencyPaymentActivity activity;

	CancelDialogClickListener(VfcAgencyPaymentActivity outActivity) {
		activity = outActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
		activity.dialog.cancel();
	}
}
