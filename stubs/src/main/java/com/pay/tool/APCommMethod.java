// Stands in for the maker's payment SDK common methods (com.pay.tool.APCommMethod): looking up the
// SDK's resources by name, the promotion threshold of an amount, and handing the payment's answer
// back to the caller. Only the members the SDK's screens in this project call.
package com.pay.tool;

import android.content.Context;
import android.content.Intent;

import com.pay.AndroidPay;

import java.util.Iterator;

public class APCommMethod {
	/** The application, set by the SDK's base screen, for the lookups that take no context. */
	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	private static int getResId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getResId(context, "layout", name);
	}

	public static int getLayoutId(String name) {
		return getLayoutId(appContext, name);
	}

	public static int getId(Context context, String name) {
		return getResId(context, "id", name);
	}

	public static int getId(String name) {
		return getId(appContext, name);
	}

	public static int getDrawableId(String name) {
		return getResId(appContext, "drawable", name);
	}

	public static int getAnimId(Context context, String name) {
		return getResId(context, "anim", name);
	}

	/** The text of the string resource named name. */
	public static String getStringId(Context context, String name) {
		return context.getString(getResId(context, "string", name));
	}

	public static String getStringId(String name) {
		return getStringId(appContext, name);
	}

	/**
	 * The largest promotion threshold that amount reaches, as text, or "0" when it reaches none (or
	 * is no number).
	 */
	public static String computerMp(String amount) {
		long value;
		try {
			value = Long.parseLong(amount.trim());
		} catch (NumberFormatException e) {
			return "0";
		}
		String best = "0";
		long bestValue = 0;
		Iterator it = APMpDataInterface.getIntanceMpDataInterface().getMpInfoMap().keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			try {
				long threshold = Long.parseLong(key);
				if (threshold <= value && threshold > bestValue) {
					bestValue = threshold;
					best = key;
				}
			} catch (NumberFormatException e) {
				// a threshold that is no number is never reached
			}
		}
		return best;
	}

	/** Hands the caller the pay service's answer once the SDK's pages are done. */
	public static void payCallBack() {
		AndroidPay.singleton().setResult(AndroidPay.singleton().getPayAnswer(), "");
		AndroidPay.singleton().isUILaunched = false;
	}

	/**
	 * Opens the SDK's recharge pages again with the launch intent. Those pages and their pay server
	 * are not here: the recharge is answered unpaid.
	 */
	public static void payLaunch(Intent intent) {
		payErrorCallBack(AndroidPay.PAY_NOT_PAID, "not paid");
	}

	/** Hands the caller the answer of a balance query that failed. */
	public static void balanceErrorCallBack(int code, String msg) {
		AndroidPay.singleton().setResult(code, msg);
	}

	/** Hands the caller the answer of a payment that did not go through (2: the user went back). */
	public static void payErrorCallBack(int code, String msg) {
		AndroidPay.singleton().setResult(code, msg);
		AndroidPay.singleton().isUILaunched = false;
	}
}
