/*
 * Handles the reply to a payment order request. The signed txninfo is checked against signcode and
 * then parsed into PledgePayInfo to read its responsecode. On success the delegate receives the
 * unparsed txninfo string; otherwise it gets onFailure with a server or local code.
 */
package com.melretra.qq.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tool.listener.ResultCallback;
import com.tool.model.DataInfo;
import com.tool.model.PledgePayInfo;
import com.tool.sign.SignRequestBuilder;
import com.tool.util.Log2;

final class PaymentOrderCallback extends ResultCallback {
	private PaymentApi messages;
	private ResultCallback callback;

	PaymentOrderCallback(final PaymentApi systemApi, final Context context,
			ResultCallback callback) {
		super(context);

		this.messages = systemApi;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object object) {
		String back = (String) object;
		super.onSuccess(back);
		Log2.info("TAG", "支付下单接口 back====" + back);

		try {
			if (back != null
					&& !TextUtils.isEmpty(back)) {
				// The plain Gson instance is used only for parsing.
				Gson gson = new Gson();

				DataInfo datainfo = gson.fromJson(back, DataInfo.class);
				String signcode = datainfo.getSigncode();
				String txninfo = datainfo.getTxninfo();
				String appVersion = "1";
				// Verification comes before any use of txninfo, so an invalid signature gives
				// "003" without reading the response code.
				boolean verifysvf = SignRequestBuilder.verifySignature(txninfo, signcode, appVersion);
				if(verifysvf){
					Log2.info("TAG", "支付下单接口 验签通过！");
					PledgePayInfo payinfo = gson.fromJson(txninfo, PledgePayInfo.class);
					if ("000000".equals(payinfo.getResponsecode())) {
						// The delegate receives the txninfo string, not payinfo, unlike the card
						// and consume callbacks.
						callback.onSuccess(txninfo);
					} else {
						callback.onFailure(payinfo.getResponsecode(), payinfo.getResponsedesc());
					}
				}else{
					callback.onFailure("003", messages.signErrorMessage);
				}
				
			} else {
				callback.onFailure("001", messages.networkErrorMessage);
			}
		} catch (Exception e) {
			// Covers parse failures, a missing wrapper and exceptions from the delegate, all
			// reported with an empty message.
			callback.onFailure("004", "");
			e.printStackTrace();
		}
	}

}
