/*
 * Dialog click handler that, for any button, shows error code -3 through ResponseChecker.showError
 * with the bill-send-again message key.
 */
package com.gardatec.android.qqplugin.request;

import android.content.Context;
import android.content.DialogInterface;

class BillSendAgainListener implements DialogInterface.OnClickListener {

	private final Context context;

	BillSendAgainListener(final Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ResponseChecker.showError(context, -3, "tenpay_bill_send_again");
	}

}
