package com.tencent.biz.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONObject;

import unnamed.ShareToQZoneHandler;
import unnamed.ShareToQZoneTask;

/**
 * Posts a share (title, summary, url, image, comment, as ShareActivity puts them in the options) to
 * QZone's share service and tells the callback on the main thread: 0 when the service answered
 * {"ret":0}, 1005 without a vkey, 1003 without a network, -1 otherwise. The service's address is the
 * setting qzone.share.url; where none is set, no service takes the share and it fails. One share
 * runs at a time: it is posted on its own thread and told on the calling thread.
 */
public class ShareToQZone {
	public static final int SUC = 0;
	public static final int ERR = -1;
	public static final int SHARE_FAIL_NETWORK_NOT_SUPPORT = 1003;
	public static final int SHARE_FAIL_VKEY_NOT_READY = 1005;
	public static final String TAG = "ShareToQZone";

	/** The share on its way: the screen, its options, who hears the result, and the service's message. */
	public static Context cContext;
	public static Bundle bParams;
	public static ShareToQZoneBack shareBack;
	public static String postReusltMsg;
	/** The calling thread's handler that tells the result, and the thread that posts the share. */
	public static Handler threadHandler;
	public static Thread httpThread;

	public static void share(final Activity activity, final Bundle options, final ShareToQZoneBack callback) {
		if (TextUtils.isEmpty(options.getString("vkey"))) {
			callback.onShareResult(SHARE_FAIL_VKEY_NOT_READY, "vkey not ready");
			return;
		}
		if (!HttpUtil.isNetworkAvailable(activity)) {
			callback.onShareResult(SHARE_FAIL_NETWORK_NOT_SUPPORT, "network not available");
			return;
		}
		cContext = activity;
		bParams = options;
		shareBack = callback;
		postReusltMsg = null;
		threadHandler = new ShareToQZoneHandler();
		httpThread = new Thread(new ShareToQZoneTask(), TAG);
		httpThread.start();
	}

	/** Posts the share of bParams (on the posting thread); keeps the service's message and returns its code. */
	public static int postToQZone() {
		int code = ERR;
		String msg = "share service not available";
		String url = System.getProperty("qzone.share.url");
		if (url != null) {
			try {
				JSONObject answer = new JSONObject(HttpUtil.openUrl(cContext, url, "POST", bParams, null));
				code = answer.optInt("ret", ERR);
				msg = answer.optString("msg", "");
			} catch (Exception e) {
				msg = String.valueOf(e.getMessage());
			}
		}
		postReusltMsg = msg;
		return code;
	}
}
