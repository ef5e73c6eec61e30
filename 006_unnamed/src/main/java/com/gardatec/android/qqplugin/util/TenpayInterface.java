/*
 * Launches either the payment confirmation screen or the wallet screen, passing the caller's
 * credentials as a JSON string extra and recording the mode and user id in PayContext first. The
 * caller's callback goes into one static slot, so each launch replaces the previous one. When a
 * result comes back, onCallback joins PayContext.uploadData into the bundle and hands it to that
 * stored callback, so a launch method must have run before it.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gardatec.android.qqplugin.activity.ConfirmTransactionActivity;
import com.gardatec.android.qqplugin.activity.MyWalletActivity;

import org.json.JSONObject;

/* 提供给外部调用的两个API接口 */
public class TenpayInterface {
	/**
	 * Shared by both launch methods; only the callback from the most recent launch is kept.
	 */
	private static TenpayCallback callback;
	
	/**
	 * 钱包开放的第三方支付接口
	 * @param context			：	当前context环境
	 * @param skey				：	qq的skey
	 * @param skey_type			：	skey的类型
	 * @param token_id			：	支付订单的token_id
	 * @param uin				：	qq号
	 * @param callback			：	回调函数，见TenpayCallback
	 */
	public static void gotoPay(Context context, String skey, String skey_type, String token_id, String uin, TenpayCallback callback){
		JSONObject wrapper = new JSONObject();
		// putOpt adds nothing when a value is null, so a null argument leaves its key out of the
		// JSON instead of storing null.
		try{
			wrapper.putOpt("token_id", token_id);
			wrapper.putOpt("uin", uin);
			wrapper.putOpt("skey", skey);
			wrapper.putOpt("skey_type", skey_type);
		}catch(Exception e){}
		
		Intent intent = new Intent(context, ConfirmTransactionActivity.class);
		// Needed because the caller's context may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("paygate", wrapper.toString());
		
		TenpayInterface.callback = callback;
		PayContext.payMode = 0;
		PayContext.userUin = uin;
		
		context.startActivity(intent);
	}
	
	/** The form the top-up screen calls: pays as above and hands the result to an IPayCallback. */
	public static void gotoPay(Context context, String skey, String skey_type, String token_id, String uin, String nickName,
			int comeFrom, String appInfo, final IPayCallback callback){
		// Adapts the result so the first and the two null arguments of onPyResult are fixed
		// values.
		gotoPay(context, skey, skey_type, token_id, uin, new TenpayCallback(){
			public void onTenpayCallBack(int resultCode, Bundle callbackBundle){
				callback.onPyResult(0, resultCode, null, null, callbackBundle);
			}
		});
	}
	
	/**
	 * 打开我的钱包
	 * @param context			：	当前context环境
	 * @param uin				：	qq号
	 * @param skey				：	qq的skey
	 * @param skey_type			：	skey的类型
	 * @param callback			：	回调函数，见TenpayCallback
	 */
	public static void openWallet(Context context, String uin, String skey, String skey_type, TenpayCallback callback){
		JSONObject wrapper = new JSONObject();
		try{
			wrapper.putOpt("skey", skey);
			wrapper.putOpt("skey_type", skey_type);
		}catch(Exception e){}
		
		Intent intent = new Intent(context, MyWalletActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("wallet_gate", wrapper.toString());
		
		TenpayInterface.callback = callback;
		PayContext.payMode = 1;
		PayContext.userUin = uin;
		
		context.startActivity(intent);
	}
	
	public static void onCallback(int result, Bundle bundle){
		StringBuffer sb = new StringBuffer();
		// With uploadData ["a","b","c"] the result is "a;b;c"; an empty list yields "". Each
		// element is cast to String.
		for(int i=0; i<PayContext.uploadData.size(); i++){
			DebugLog.logInfo("data", PayContext.uploadData.get(i));
			sb.append((String)PayContext.uploadData.get(i));
			if(i != PayContext.uploadData.size()-1)sb.append(";");
		}
		DebugLog.logInfo("data", "upload_data=", sb.toString());
		// The bundle must be non-null.
		bundle.putString("upload_data", sb.toString());
		callback.onTenpayCallBack(result, bundle);
	}
}
