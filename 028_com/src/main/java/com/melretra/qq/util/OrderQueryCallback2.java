/*
 * Verifies and inspects the reply to an order-detail query. Unlike the sibling callbacks, server
 * rejections, signature failures and exceptions go to onMessage. Only a null or empty reply goes
 * to onFailure, with a localized string resource. On success the raw txninfo string is forwarded.
 */
package com.melretra.qq.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tool.listener.ResultCallback;
import com.tool.model.DataInfo;
import com.tool.model.VfuchongPayInfo;
import com.tool.sign.SignRequestBuilder;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.melretra.qq.R;

/**
 类名称：OrderQueryCallback2 
 类描述：VFC平台订单查询回调
 */
final class OrderQueryCallback2 extends ResultCallback {
	
	/**
	 * The only state kept. Messages come from resources, so the PaymentApi argument is not stored.
	 */
	private ResultCallback callback;

	OrderQueryCallback2(final PaymentApi systemApi, final Context context,
			ResultCallback callback) {
		// The base class keeps the context, which later supplies R.string.appTipService.
		super(context);
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object object) {
		String back = (String) object;
		super.onSuccess(back);
		try {
			if (back != null && !TextUtils.isEmpty(back)) {
				Log2.info("InterfaceUnit", 
						"片订单详情查询 back: " + back.toString());
				Gson gson = new Gson();

				DataInfo datainfo = gson.fromJson(back, DataInfo.class);
				String signcode = datainfo.getSigncode();
				String txninfo = datainfo.getTxninfo();
				CardPrefs.getInstance(context);
				String appVersion = "1";
				boolean verifysvf = SignRequestBuilder.verifySignature(txninfo, signcode, appVersion);
				if(verifysvf){
					Log2.info("TAG", "片订单详情查询 验签通过！");
					// The reply is parsed into VfuchongPayInfo, but the object is used only for
					// its responsecode. The delegate receives txninfo.
					VfuchongPayInfo payinfo = gson.fromJson(txninfo, VfuchongPayInfo.class);
					Log2.info("TAG", "片订单详情查询 验签通过 get code>>>>>>>>>>>>>>: "+payinfo.getResponsecode());
					if ("000000".equals(payinfo.getResponsecode())) {
						Log2.info("InterfaceUnit", 
								"片订单详情查询 查询订单成功");
						callback.onSuccess(txninfo);
					} else {
						// The delegate sees only the server code here, without a description.
						callback.onMessage(payinfo.getResponsecode());
					}
				}else{
					Log2.info("TAG", "片订单详情查询 验签不通过！");
					// The same "000001" is sent for a failed signature and in the catch block, so
					// a receiver cannot tell these two cases apart.
					callback.onMessage("000001");
				}
				
			} else {
				// This is the only path that calls onFailure, and it uses "000002" rather than the
				// "001" of the other callbacks.
				callback.onFailure("000002",context.getString(R.string.appTipService));
			}
		} catch (Exception e) {
			callback.onMessage("000001");
			e.printStackTrace();
		}
	}
}
