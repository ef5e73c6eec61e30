package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pay.api.APPayGameService;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.emosm.DataFactory;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PayCallbackHandler;
import unnamed.PayCallbackWithData;

/**
 * A bridge that forwards a payment request (the order in the "json" extra, or the emoticon
 * mall's "order") to the payment service and hands its answer (PayCallbackWithData for the mall,
 * PayCallbackHandler for the others) back to the screen that waits for it; it shows no page. The
 * payment service is not part of this build: its stand-in answers every request unpaid, as the
 * callers read an answer: RESULT_OK with "result", a JSON object whose "resultCode" is not 0, and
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
		Bundle order = getIntent().getExtras();
		if (getIntent().hasExtra("order")) {
			// the emoticon mall's order: its answer goes back with the page's callbackId
			APPayGameService.pay(this, order, new PayCallbackWithData(this, DataFactory.EmojiPayReqData.makeEmojiPayReqData(order)));
		} else {
			APPayGameService.pay(this, order, new PayCallbackHandler(this));
		}
		return true;
	}

	/** The mall's order was answered (result 0 paid, 5 sign-in needed, 6 cancelled, -1 failed). */
	public static void _access$000(PayBridgeActivity activity, DataFactory.EmojiPayReqData data, int result, int realSaveNum, int payChannel, int payState, int provideState, String message)
	{
		activity.answer(data == null ? null : data.callbackId, result, realSaveNum, payChannel, payState, provideState, message);
	}

	/** An order was answered with the payment service's result code (5 when sign-in is needed). */
	public static void _access$100(PayBridgeActivity activity, int resultCode, int realSaveNum, int payChannel, int payState, int provideState, String message)
	{
		activity.answer(activity.getIntent().getStringExtra("callbackId"), resultCode, realSaveNum, payChannel, payState, provideState, message);
	}

	/** Hands the answer back to the screen that waits for it, and closes. */
	private void answer(String callbackId, int result, int realSaveNum, int payChannel, int payState, int provideState, String message)
	{
		JSONObject answer = new JSONObject();
		try {
			answer.put("resultCode", result);
			answer.put("retmsg", message);
		} catch (JSONException e) {
			// put with a String key and a number or text does not fail
		}
		Intent data = new Intent();
		data.putExtra("result", answer.toString());
		data.putExtra("viewRetCode", result == 0 ? 0 : RESULT_NOT_PAID);
		data.putExtra("pay_requestcode", getIntent().getIntExtra("pay_requestcode", 0));
		data.putExtra("resultCode", result);
		data.putExtra("resultString", message);
		data.putExtra("realSaveNum", realSaveNum);
		data.putExtra("payChannel", payChannel);
		data.putExtra("payState", payState);
		data.putExtra("provideState", provideState);
		data.putExtra("callbackId", callbackId);
		setResult(RESULT_OK, data);
		finish();
	}
}
