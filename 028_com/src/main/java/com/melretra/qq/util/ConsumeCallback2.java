/*
 * Processes the reply to a consume (payment) call. The DataInfo wrapper is unpacked, txninfo is
 * verified against signcode and then parsed into PledgePayInfo. The result is forwarded to the
 * wrapped callback.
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

final class ConsumeCallback2 extends ResultCallback {
	private PaymentApi messages;
	private ResultCallback callback;

	ConsumeCallback2(final PaymentApi systemApi, final Context context,
			ResultCallback callback) {
		super(context);

		this.messages = systemApi;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object object) {
		String back = (String) object;
		super.onSuccess(back);
		Log2.info("InterfaceUnit", "消费接口 back====" + back);

		try {
			// A null or empty reply takes the "001" branch with the network error text. A
			// non-empty reply that is not valid JSON throws during parsing and yields "004"
			// instead.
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
					Log2.info("InterfaceUnit", "消费接口 验签通过！");
					// On success the delegate receives this PledgePayInfo object itself, not the
					// txninfo string, so its onSuccess must cast to PledgePayInfo.
					PledgePayInfo payinfo = gson.fromJson(txninfo, PledgePayInfo.class);
					if ("000000".equals(payinfo.getResponsecode())) {
						Log2.info("InterfaceUnit", "消费成功");
						callback.onSuccess(payinfo);
					} else {
						// Logging both outcomes marks which branch ran, because the delegate's
						// onFailure gets only the server's code and description.
						Log2.info("InterfaceUnit", "消费失败");
						callback.onFailure(payinfo.getResponsecode(), payinfo.getResponsedesc());
					}
				}else{
					Log2.info("InterfaceUnit", "消费接口 验签不通过！");
					callback.onFailure("003", messages.signErrorMessage);
				}
				
			} else {
				callback.onFailure("001", messages.networkErrorMessage);
			}
		} catch (Exception e) {
			// Also catches exceptions from the delegate's callbacks, so "004" can follow an
			// earlier onSuccess.
			callback.onFailure("004", "");
			e.printStackTrace();
		}
	}

}
