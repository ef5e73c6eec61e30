/*
 * Stand-in for the wallet plug-in's business layer (the payment SDK's link to its pay server,
 * which no registry serves). The pay server is not there, so each request is answered the way a
 * failed one is: the callback gets an answer with a failure retcode and the app's network error
 * text, on the main thread after the send returns.
 */
package com.gardatec.android.qqplugin.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class BusinessLayer {
	private final String action;
	private BusinessLayerCallback callback;
	private volatile boolean cancelled;

	public BusinessLayer(String action) {
		this.action = action;
	}

	public void setCallback(BusinessLayerCallback callback) {
		this.callback = callback;
	}

	public void sendRequest(final Context context, final int commandType, JSONObject request) {
		cancelled = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BusinessLayerCallback cb = callback;
				if (!cancelled && cb != null) {
					JSONObject failure = new JSONObject();
					try {
						failure.put("retcode", "-1");
						int text = context.getResources().getIdentifier("unipay_tenpay_net_error", "string", context.getPackageName());
						failure.put("retmsg", text == 0 ? "" : context.getString(text));
					} catch (org.json.JSONException e) {
						throw new IllegalStateException(e);
					}
					cb.onBLCallback(action, commandType, failure);
				}
			}
		});
	}

	/** Drops the answer of the request in flight; its callback is not called. */
	public void cancel() {
		cancelled = true;
	}
}
