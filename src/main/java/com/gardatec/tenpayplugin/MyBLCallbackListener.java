package com.gardatec.tenpayplugin;

import android.view.View;

import com.gardatec.android.qqplugin.business.BusinessLayerCallback;

import org.json.JSONObject;

/**
 * The pay screen's listener of its requests to the pay server. An answer with retcode 0 moves the
 * payment on: the init answer (request 0) is the pay gate that the page is laid out from, and the
 * answer to a payment (1 with the password, 3 quick pay, 5 a new card, 7 the status query) ends it
 * as paid. Any other outcome, or no answer, closes the waiting dialog and shows the server's
 * message; when init failed there is nothing to pay with, so its OK gives the payment up.
 */
public class MyBLCallbackListener implements BusinessLayerCallback {
	private final TenpayPluginActivity activity;

	public MyBLCallbackListener(TenpayPluginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBLCallback(String action, final int requestType, JSONObject response) {
		if (activity.isFinishing()) {
			return;
		}
		activity.dismissProgressDialog();
		if (response != null && response.optInt("retcode", -1) == 0) {
			if (requestType == 0) {
				activity.mPayGate = response;
				activity.updateLayout();
				if (response.has("banklist")) {
					activity.initBanks(response);
				}
			} else if (requestType == 1 || requestType == 3 || requestType == 5 || requestType == 7) {
				activity.doSuccess(response);
			}
			return;
		}
		if (requestType == 0) {
			activity.waitingCft = false;
			if (activity.cftDialog != null) {
				activity.cftDialog.dismiss();
				activity.cftDialog = null;
			}
		}
		String message = response == null ? "" : response.optString("retmsg");
		if (message.length() == 0) {
			message = activity.getString(TenpayResourceUtil.getStringId(activity, "unipay_tenpay_net_error"));
		}
		activity.showMyDialog(activity.getString(TenpayResourceUtil.getStringId(activity, "unipay_tenpay_alert_title")),
				message, new View.OnClickListener() {
					public void onClick(View v) {
						if (activity.messageDialog != null) {
							activity.messageDialog.dismiss();
							activity.messageDialog = null;
						}
						if (requestType == 0) {
							activity.callbackCancel();
						}
					}
				});
	}
}
