/*
 * Handles the reply to the SMS code request. An empty reply fails with "001" and the owner's
 * network message, and a failed mode "2" signature check fails with "003" and the owner's sign
 * message. A verified LogonInfo payload succeeds with its description string or fails with "004".
 * Exceptions also give "004", with an empty message, so "004" alone does not separate a server
 * rejection from a parse error.
 */
package com.melretra.qq.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tool.listener.ResultCallback;
import com.tool.model.DataInfo;
import com.tool.model.LogonInfo;
import com.tool.sign.SignRequestBuilder;
import com.tool.util.Log2;

final class SmsCodeCallback extends ResultCallback {

	private ResultCallback callback;
	private PaymentApi owner;

	SmsCodeCallback(PaymentApi owner, Context context, ResultCallback callback) {
		super(context);
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object data) {
		String dataStr = (String) data;
		super.onSuccess(dataStr);
		Log2.info("获取短信验证码 back", dataStr);
		try {
			if (TextUtils.isEmpty(dataStr) || dataStr == null) {
				callback.onFailure("001", owner.networkErrorMessage);
				return;
			}
			Gson gson = new GsonBuilder().disableHtmlEscaping().create();
			DataInfo datas = gson.fromJson(dataStr, DataInfo.class);
			String signcode = datas.getSigncode();
			String txninfo = datas.getTxninfo();
			if (SignRequestBuilder.verifySignature(txninfo, signcode, "2")) {
				Log2.info("TAG", "获取短信验证码 验签通过！");
				LogonInfo mdata = gson.fromJson(txninfo, LogonInfo.class);
				if ("000000".equals(mdata.getResponsecode())) {
					// The caller receives only the server's description string, not the LogonInfo,
					// so no other response fields reach it.
					callback.onSuccess(mdata.getResponsedesc());
				} else {
					callback.onFailure("004", mdata.getResponsedesc());
				}
			} else {
				Log2.info("TAG", "获取短信验证码 验签不通过！");
				callback.onFailure("003", owner.signErrorMessage);
			}
		} catch (Exception e) {
			callback.onFailure("004", "");
			e.printStackTrace();
		}
	}
}
