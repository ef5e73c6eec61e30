/*
 * Dialog click handler that logs a phone number mismatch in simplified registration at the payment
 * entry, then shows error code -4 through ResponseChecker.showError.
 */
package com.gardatec.android.qqplugin.request;

import android.content.Context;
import android.content.DialogInterface;

import com.gardatec.android.qqplugin.util.DebugLog;

class FastRegisterErrListener implements DialogInterface.OnClickListener {

	private final Context context;

	FastRegisterErrListener(final Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DebugLog.logInfo("paydebug", "简化注册手机号不一致——支付入口");

		ResponseChecker.showError(context, -4, "tenpay_fast_register_err");
	}

}
