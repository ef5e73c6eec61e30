/*
 * Processes the reply to a pledge order query in the same sequence as the card callbacks: unwrap
 * DataInfo, verify txninfo against signcode, parse it into PledgePayInfo, then route on
 * responsecode. The delegate gets the parsed object on success, or a code and description on
 * failure.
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

final class PledgeOrderQueryCallback extends ResultCallback {
	/**
	 * Gives the "003" and "001" failures their message text.
	 */
	private PaymentApi messages;
	private ResultCallback callback;

	PledgeOrderQueryCallback(final PaymentApi systemApi, final Context context,
			ResultCallback callback) {
		super(context);

		this.messages = systemApi;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object object) {
		String back = (String) object;
		super.onSuccess(back);
		Log2.info("InterfaceUnit", "押金订单查询 back====" + back);

		try {
			// null and "" both lead to "001". Whitespace or malformed JSON passes this check and
			// fails in parsing as "004".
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
					Log2.info("InterfaceUnit", "押金订单查询 验签通过！");
					PledgePayInfo payinfo = gson.fromJson(txninfo, PledgePayInfo.class);
					// Only the exact string "000000" leads to onSuccess. Any other code, null
					// included, is forwarded unchanged with responsedesc.
					if ("000000".equals(payinfo.getResponsecode())) {
						Log2.info("InterfaceUnit", "押金订单查询成功");
						callback.onSuccess(payinfo);
					} else {
						callback.onFailure(payinfo.getResponsecode(), payinfo.getResponsedesc());
					}
				}else{
					Log2.info("InterfaceUnit", "押金订单查询 验签不通过！");
					callback.onFailure("003", messages.signErrorMessage);
				}
				
			} else {
				callback.onFailure("001", messages.networkErrorMessage);
			}
		} catch (Exception e) {
			// The catch also wraps the delegate's calls, so a throwing onSuccess is followed by
			// onFailure("004", "").
			callback.onFailure("004", "");
			e.printStackTrace();
		}
	}

}
