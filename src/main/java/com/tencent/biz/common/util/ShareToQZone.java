package com.tencent.biz.common.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Posts a share (title, summary, url, image, comment, as ShareActivity puts them in the options) to
 * QZone's share service and tells the callback on the main thread: 0 when the service answered
 * {"ret":0}, 1005 without a vkey, 1003 without a network, -1 otherwise. The service's address is the
 * setting qzone.share.url; where none is set, no service takes the share and it fails.
 */
public class ShareToQZone {
	public static final int SUC = 0;
	public static final int ERR = -1;
	public static final int SHARE_FAIL_NETWORK_NOT_SUPPORT = 1003;
	public static final int SHARE_FAIL_VKEY_NOT_READY = 1005;

	public static void share(final Activity activity, final Bundle options, final ShareToQZoneBack callback) {
		if (TextUtils.isEmpty(options.getString("vkey"))) {
			callback.onShareResult(SHARE_FAIL_VKEY_NOT_READY, "vkey not ready");
			return;
		}
		if (!HttpUtil.isNetworkAvailable(activity)) {
			callback.onShareResult(SHARE_FAIL_NETWORK_NOT_SUPPORT, "network not available");
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		final String url = System.getProperty("qzone.share.url");
		new Thread("ShareToQZone") {
			@Override
			public void run() {
				int code = ERR;
				String msg = "share service not available";
				if (url != null) {
					try {
						JSONObject answer = new JSONObject(HttpUtil.openUrl(activity, url, "POST", options, null));
						code = answer.optInt("ret", ERR);
						msg = answer.optString("msg", "");
					} catch (Exception e) {
						msg = String.valueOf(e.getMessage());
					}
				}
				final int resultCode = code;
				final String resultMsg = msg;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onShareResult(resultCode, resultMsg);
					}
				});
			}
		}.start();
	}
}
