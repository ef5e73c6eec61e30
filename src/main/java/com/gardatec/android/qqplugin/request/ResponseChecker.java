package com.gardatec.android.qqplugin.request;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gardatec.android.qqplugin.util.ResourceUtil;

import org.json.JSONObject;

/**
 * 应答合法性校验：checks a pay server answer before a screen reads it, as PayNetUtils.handleRetCode
 * of the other wallet build does. No answer fails; retcode 0 and the codes the screens handle
 * themselves pass (28010402, a new SMS code, and 28028403, another phone number, the activate
 * screen's); any other code shows the server's message and fails.
 */
public final class ResponseChecker {

	/** Whether the device is on a network now, so that a bank logo may be downloaded. */
	public static boolean check(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Whether an answer reports success (retcode 0), without telling the user anything. */
	public static boolean isTransactionOK(JSONObject response) {
		return response != null && "0".equals(response.optString("retcode"));
	}

	public static boolean checkResponse(Context context, JSONObject response) {
		if (response == null) {
			return false;
		}
		String retcode = response.optString("retcode");
		if ("0".equals(retcode) || "28027310".equals(retcode) || "28010406".equals(retcode)
				|| "28027203".equals(retcode) || "28010402".equals(retcode) || "28028403".equals(retcode)) {
			return true;
		}
		new AlertDialog.Builder(context)
				.setTitle(ResourceUtil.getStringId(context, "tenpay_dialog_title"))
				.setMessage(response.optString("retmsg"))
				.setPositiveButton(ResourceUtil.getStringId(context, "tenpay_dialog_ok"), null).show();
		return false;
	}
}
