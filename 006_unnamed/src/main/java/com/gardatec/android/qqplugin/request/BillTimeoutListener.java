/*
 * Dialog click handler that, for any button, shows error code -2 through ResponseChecker.showError
 * with the bill-timeout message key.
 */
package com.gardatec.android.qqplugin.request;

import android.content.Context;
import android.content.DialogInterface;

class BillTimeoutListener implements DialogInterface.OnClickListener {

	private final Context context;

	BillTimeoutListener(final Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ResponseChecker.showError(context, -2, "tenpay_bill_timeout");
	}

}
