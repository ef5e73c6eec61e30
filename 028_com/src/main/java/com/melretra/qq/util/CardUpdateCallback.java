/*
 * Turns a card-update reply into a result for the wrapped callback. The signed txninfo inside the
 * DataInfo wrapper is verified first and only then parsed into PledgePayInfo. Its responsecode
 * decides between onSuccess and onFailure.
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

final class CardUpdateCallback extends ResultCallback {
	/**
	 * Read only for its signErrorMessage and networkErrorMessage texts.
	 */
	private PaymentApi messages;
	private ResultCallback callback;

	CardUpdateCallback(final PaymentApi systemApi, final Context context,
			ResultCallback callback) {
		super(context);

		this.messages = systemApi;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object object) {
		String back = (String) object;
		// The base class handles the raw reply first, before any parsing or verification here.
		super.onSuccess(back);
		Log2.info("InterfaceUnit", "卡更新 back====" + back);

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
				boolean verifysvf = SignRequestBuilder.verifySignature(txninfo, signcode, appVersion);
				if(verifysvf){
					Log2.info("InterfaceUnit", "卡更新 验签通过！");
					PledgePayInfo payinfo = gson.fromJson(txninfo, PledgePayInfo.class);
					// Only a responsecode of exactly "000000" counts as success. Any other value,
					// including null, is passed on with responsedesc; for example, code "100"
					// produces onFailure("100", desc).
					if ("000000".equals(payinfo.getResponsecode())) {
						Log2.info("InterfaceUnit", "卡更新成功");
						callback.onSuccess(payinfo);
					} else {
						callback.onFailure(payinfo.getResponsecode(), payinfo.getResponsedesc());
					}
				}else{
					Log2.info("InterfaceUnit", "卡更新 验签不通过！");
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
