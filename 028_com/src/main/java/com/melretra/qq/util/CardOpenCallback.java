/*
 * Handles the reply to a card-opening request. The reply string is parsed into a DataInfo wrapper,
 * and its txninfo text is checked against signcode. Only after that check passes is txninfo parsed
 * into PledgePayInfo. The wrapped ResultCallback gets either onSuccess with that object or
 * onFailure with a code and a message.
 */
package com.melretra.qq.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tool.listener.ResultCallback;
import com.tool.model.DataInfo;
import com.tool.model.PledgePayInfo;
import com.tool.sign.SignRequestBuilder;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;

final class CardOpenCallback extends ResultCallback {
	/**
	 * Supplies signErrorMessage and networkErrorMessage for the "003" and "001" failures; the
	 * field is only read.
	 */
	private PaymentApi messages;
	private ResultCallback callback;

	CardOpenCallback(final PaymentApi systemApi, final Context context,
			ResultCallback callback) {
		super(context);

		this.messages = systemApi;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object object) {
		// A non-String argument throws ClassCastException here, outside the try block, so it
		// reaches the caller instead of becoming a "004" failure.
		String back = (String) object;
		super.onSuccess(back);
		Log2.info("InterfaceUnit", "VFC后台开卡 back====" + back);

		try {
			if (back != null && !TextUtils.isEmpty(back)) {
				GsonBuilder gb = new GsonBuilder();  
				gb.disableHtmlEscaping();  
				Gson gson = gb.create();
				DataInfo datainfo = gson.fromJson(back, DataInfo.class);
				String signcode = datainfo.getSigncode();
				String txninfo = datainfo.getTxninfo();
				CardPrefs.getInstance(context);
				String appVersion = "1";
				// The signature is checked against the txninfo text exactly as received and before
				// it is parsed, so content that fails verification is never delivered.
				boolean verifysvf = SignRequestBuilder.verifySignature(txninfo, signcode, appVersion);
				if(verifysvf){
					Log2.info("InterfaceUnit", "VFC后台开卡 验签通过！");
					PledgePayInfo payinfo = gson.fromJson(txninfo, PledgePayInfo.class);
					if ("000000".equals(payinfo.getResponsecode())) {
						Log2.info("InterfaceUnit", "VFC后台开卡成功");
						callback.onSuccess(payinfo);
					} else {
						callback.onFailure(payinfo.getResponsecode(), payinfo.getResponsedesc());
					}
				}else{
					Log2.info("InterfaceUnit", "VFC后台开卡 验签不通过！");
					callback.onFailure("003", messages.signErrorMessage);
				}
				
			} else {
				callback.onFailure("001", messages.networkErrorMessage);
			}
		} catch (Exception e) {
			callback.onFailure("004", "");
			e.printStackTrace();
		}
	}

}
