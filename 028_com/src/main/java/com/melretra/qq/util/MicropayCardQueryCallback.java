/*
 * Handles a card query reply. The same signature check is used as in the other callbacks, but the
 * verified txninfo is read with a plain JSONObject rather than a Gson model. On success the
 * delegate receives the raw txninfo string, so the delegate is the one that parses the card
 * details.
 */
package com.melretra.qq.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tool.listener.ResultCallback;
import com.tool.model.DataInfo;
import com.tool.sign.SignRequestBuilder;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;

import org.json.JSONObject;

final class MicropayCardQueryCallback extends ResultCallback {
	private PaymentApi messages;
	private ResultCallback callback;

	MicropayCardQueryCallback(final PaymentApi systemApi, final Context context,
			ResultCallback callback) {
		super(context);

		this.messages = systemApi;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object object) {
		String back = (String) object;
		super.onSuccess(back);
		Log2.info("InterfaceUnit", "微付卡查询 back====" + back);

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
					Log2.info("InterfaceUnit", "微付卡查询 验签通过！");
					// The JSONObject is built only after verification, so unsigned content is
					// never parsed.
					JSONObject jsonobJect = new JSONObject(txninfo);
					// getString throws when "responsecode" is absent, and that case then ends as
					// "004" rather than as a failure with a server code.
					if ("000000".equals(jsonobJect.getString("responsecode"))) {
						Log2.info("InterfaceUnit", "微付卡查询成功");
						callback.onSuccess(txninfo);
					} else {
						// For example, txninfo {"responsecode":"100","responsedesc":"x"} gives
						// onFailure("100", "x"). A missing responsedesc instead throws and gives
						// "004".
						callback.onFailure(jsonobJect.getString("responsecode"), jsonobJect.getString("responsedesc"));
					}
				}else{
					Log2.info("InterfaceUnit", "微付卡查询 验签不通过！");
					callback.onFailure("003", messages.signErrorMessage);
				}
				
			} else {
				callback.onFailure("001", messages.networkErrorMessage);
			}
		} catch (Exception e) {
			// This catch also receives exceptions thrown by the delegate's onSuccess.
			callback.onFailure("004", "");
			e.printStackTrace();
		}
	}

}
