package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.app.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bridge that forwards a payment request (the order in the "json" extra) to the payment
 * service and hands its answer back to the screen that waits for it; it shows no page. The
 * payment service is not part of this build: every request is answered unpaid, as the callers
 * read an answer: RESULT_OK with "result", a JSON object whose "resultCode" is not 0, and
 * "viewRetCode" -1.
 */
public class PayBridgeActivity extends BaseActivity
{
	/** The resultCode of an order that was not paid. */
	public static final int RESULT_NOT_PAID = -1;

	/** Opens the payment bridge for a request of type payType; the bundle carries the order. */
	public static void openPayBridge(Activity activity, int payType, Bundle bundle)
	{
		Intent intent = new Intent(activity, PayBridgeActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.putExtra("pay_requestcode", payType);
		activity.startActivityForResult(intent, payType);
	}

	/**
	 * Opens the payment page that json names (its "viewTag": bind a card, check the password, pay)
	 * for the caller, whose onActivityResult gets the answer under requestCode.
	 */
	public static void tenpay(Activity activity, String json, int requestCode, String callbackSn)
	{
		Bundle bundle = new Bundle();
		bundle.putString("json", json);
		bundle.putString("callbackSn", callbackSn);
		bundle.putInt("payparmas_paytype", 1);
		openPayBridge(activity, requestCode, bundle);
	}

	/**
	 * Pays for an emoticon package that the mall page buys (its nine order values as the page gives
	 * them); the answer comes to the mall screen's onActivityResult under request code 1, with the
	 * page's callbackId.
	 */
	public static void startEmojimallPay(Activity activity, String callbackId, String skey, String[] order)
	{
		Bundle bundle = new Bundle();
		bundle.putString("callbackId", callbackId);
		bundle.putString("skey", skey);
		bundle.putStringArray("order", order);
		openPayBridge(activity, 1, bundle);
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		JSONObject answer = new JSONObject();
		try {
			answer.put("resultCode", RESULT_NOT_PAID);
			answer.put("retmsg", "not paid");
		} catch (JSONException e) {
			// put with a String key and a number or text does not fail
		}
		Intent data = new Intent();
		data.putExtra("result", answer.toString());
		data.putExtra("viewRetCode", RESULT_NOT_PAID);
		data.putExtra("pay_requestcode", getIntent().getIntExtra("pay_requestcode", 0));
		data.putExtra("resultCode", RESULT_NOT_PAID);
		data.putExtra("resultString", "not paid");
		data.putExtra("callbackId", getIntent().getStringExtra("callbackId"));
		setResult(RESULT_OK, data);
		finish();
		return true;
	}
}
