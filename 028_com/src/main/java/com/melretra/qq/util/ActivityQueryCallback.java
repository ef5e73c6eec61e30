/*
 * Handles the server's reply to the activity query. It unwraps the signed envelope, checks the
 * signature in mode "1" and parses the payload as a PledgePayInfo. It then forwards either that
 * object or an error code to the caller's callback. The texts for an empty reply and a failed
 * signature come from the owning PaymentApi.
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
import com.tool.util.Log2;

final class ActivityQueryCallback extends ResultCallback {

	private ResultCallback callback;
	private PaymentApi owner;

	ActivityQueryCallback(PaymentApi owner, Context context, ResultCallback callback) {
		super(context);
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object data) {
		String dataStr = (String) data;
		super.onSuccess(dataStr);
		Log2.info("InterfaceUnit", "活动查询 back====" + dataStr);
		try {
			if (dataStr != null && !TextUtils.isEmpty(dataStr)) {
				Gson gson = new GsonBuilder().disableHtmlEscaping().create();
				DataInfo datas = gson.fromJson(dataStr, DataInfo.class);
				String signcode = datas.getSigncode();
				String txninfo = datas.getTxninfo();
				if (SignRequestBuilder.verifySignature(txninfo, signcode, "1")) {
					PledgePayInfo info = gson.fromJson(txninfo, PledgePayInfo.class);
					// Only response code "000000" counts as success. Any other code, including a
					// missing one, is passed through unchanged with the server's description.
					if ("000000".equals(info.getResponsecode())) {
						callback.onSuccess(info);
					} else {
						callback.onFailure(info.getResponsecode(), info.getResponsedesc());
					}
				} else {
					callback.onFailure("003", owner.signErrorMessage);
				}
			} else {
				callback.onFailure("001", owner.networkErrorMessage);
			}
		} catch (Exception e) {
			callback.onFailure("004", "");
			e.printStackTrace();
		}
	}

}
