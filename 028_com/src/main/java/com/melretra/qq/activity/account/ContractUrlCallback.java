/*
 * Handles the reply to a contract request and acts on the stored action string. The reply is
 * parsed into TradeInfo, and nothing happens unless its response code is "000000". For "DEL" only
 * a toast is shown. For "UPADD", as sent by OpenContractClickListener, the signing fields from the
 * reply are joined as query parameters onto a fixed page address and opened with ToolUtil.openUrl.
 * Any other action string does nothing.
 */
package com.melretra.qq.activity.account;

import android.content.Context;

import com.tool.listener.ResultCallback;
import com.tool.model.TradeInfo;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.tencent.mobileqq.R;

final class ContractUrlCallback extends ResultCallback {

	private VfcAgencyPaymentActivity activity;
	private String action;

	ContractUrlCallback(VfcAgencyPaymentActivity outActivity, Context context, String action) {
		super(context);
		activity = outActivity;
		this.action = action;
	}

	@Override
	public final void onSuccess(Object data) {
		String result = (String) data;
		super.onSuccess(result);
		TradeInfo backInfo = activity.gson.fromJson(result, TradeInfo.class);
		Log2.info(activity.TAG, "backInfo.getUsercardcontractstatus()=" + backInfo.getUsercardcontractstatus());

		if ("000000".equals(backInfo.getResponsecode())) {
			if ("DEL".equals(action)) {
				ToolUtil.showToastText(activity, "");
			} else if ("UPADD".equals(action)) {
				// The network is checked again here because the page is opened only when the
				// asynchronous reply arrives, which may be after the connection dropped.
				if (!ToolUtil.isNetworkAvailable(activity)) {
					Log2.info(activity.TAG, "network error !!!");
					ToolUtil.showToast(activity, R.string.text_toolunit_no_network);
					return;
				}
				String ver = backInfo.getVersion();
				backInfo.getApp_code();
				// The bargainor_id parameter is filled from the reply's mch_id field.
				String bargainorId = backInfo.getMch_id();
				String contractCode = backInfo.getContract_code();
				String timeStamp = backInfo.getTimestamp();
				backInfo.getNotify_url();
				String sign = backInfo.getSign();
				String contractAccount = backInfo.getContract_display_account();
				// Parameters go in the order ver, bargainor_id, contract_code, time_stamp, sign,
				// contract_display_account. A null getter result is appended as the text "null",
				// as StringBuilder does.
				StringBuilder urlBuilder = new StringBuilder();
				urlBuilder.append("https://myun.gardatec.com/mqq/deduction/index.shtml?ver=");
				urlBuilder.append(ver);
				urlBuilder.append("&bargainor_id=");
				urlBuilder.append(bargainorId);
				urlBuilder.append("&contract_code=");
				urlBuilder.append(contractCode);
				urlBuilder.append("&time_stamp=");
				urlBuilder.append(timeStamp);
				urlBuilder.append("&sign=");
				urlBuilder.append(sign);
				urlBuilder.append("&contract_display_account=");
				urlBuilder.append(contractAccount);

				String url = urlBuilder.toString();
				Log2.info(activity.TAG, "get url: " + url);
				ToolUtil.openUrl(activity, url);
			}
		}
	}

	@Override
	public final void onFailure(String code, String msg) {
		super.onFailure(code, msg);
	}
}
