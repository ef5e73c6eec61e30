/*
 * Handles the queryContract reply that VfcAgencyPaymentActivity requests on each resume. On
 * success it shows the content layout, parses the reply into TradeInfo and replaces paymentList
 * with one AgencyPaymentInfo holding contract_state. The adapter refresh is then posted as message
 * 1 to PaymentHandler. On failure it only hides the progress bar and logs the error, so the
 * layouts' visibility stays unchanged.
 */
package com.melretra.qq.activity.account;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.tool.listener.ResultCallback;
import com.tool.model.TradeInfo;
import com.tool.util.Log2;
import com.melretra.qq.model.AgencyPaymentInfo;

final class QueryWechatSignCallback extends ResultCallback {

	private VfcAgencyPaymentActivity activity;
	
	QueryWechatSignCallback(VfcAgencyPaymentActivity activity2, Context context) {
		super(context);
		activity = activity2;
	}
	
	@Override
	public final void onSuccess(Object data) {
		String result = (String) data;
		super.onSuccess(result);

		activity.contentLayout.setVisibility(View.VISIBLE);
		activity.emptyLayout.setVisibility(View.GONE);

		TradeInfo backInfo = activity.gson.fromJson(result, TradeInfo.class);

		AgencyPaymentInfo info = new AgencyPaymentInfo();
		info.setContractStatus(backInfo.getContract_state());

		// Clearing first keeps the list at exactly one entry, so repeated resumes never add
		// duplicates.
		if (activity.paymentList.size() > 0) {
			activity.paymentList.clear();
		}
		activity.paymentList.add(info);
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
		return;
	}

	@Override
	public final void onFailure(String code, String msg) {
		super.onFailure(code, msg);
		activity.progressBar.setVisibility(View.GONE);
		Log2.info(activity.TAG, "queryWechatSign get code: " + code + " ,error: " + msg);
	}
	
}
