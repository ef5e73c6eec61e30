/*
 * Handles the reply to breakOffContracts sent from the cancel dialog. The string reply is parsed
 * into TradeInfo with the activity's Gson. Only when its response code is "000000" does the new
 * contract status go into the row's AgencyPaymentInfo. That entry is written back at its list
 * position, then the progress bar is hidden and the adapter refreshed. Other codes and failures
 * leave the list unchanged.
 */
package com.melretra.qq.activity.account;

import android.content.Context;
import android.view.View;

import com.tool.listener.ResultCallback;
import com.tool.model.TradeInfo;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.melretra.qq.model.AgencyPaymentInfo;

final class ContractStatusCallback extends ResultCallback {
	private VfcAgencyPaymentActivity activity;
	private AgencyPaymentInfo paymentInfo;
	private int position;

	ContractStatusCallback(VfcAgencyPaymentActivity outActivity, Context context, AgencyPaymentInfo paymentInfo, int position) {
		super(context);
		activity = outActivity;
		this.paymentInfo = paymentInfo;
		this.position = position;
	}

	@Override
	public final void onSuccess(Object arg) {
		String result = (String) arg;
		super.onSuccess(result);
		TradeInfo backInfo = activity.gson.fromJson(result, TradeInfo.class);
		Log2.info(activity.TAG, "backInfo.getUsercardcontractstatus()=" + backInfo.getUsercardcontractstatus());

		if ("000000".equals(backInfo.getResponsecode())) {
			paymentInfo.setContractStatus(backInfo.getUsercardcontractstatus());
			// position must still be a valid index into paymentList. set throws
			// IndexOutOfBoundsException if the list shrank after the dialog was opened.
			activity.paymentList.set(position, paymentInfo);
			activity.progressBar.setVisibility(View.GONE);
			activity.adapter.notifyDataSetChanged();
			ToolUtil.showToastText(activity, "");
		}
	}

	@Override
	public final void onFailure(String code, String msg) {
		super.onFailure(code, msg);
	}
}
