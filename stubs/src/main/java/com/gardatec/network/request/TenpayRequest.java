/*
 * Stand-in for the pay plug-in's request to its pay server (part of the payment SDK, which no
 * registry serves). It goes through the business layer stand-in, so the pay server is not there and
 * each request is answered the way a failed one is: the listener gets a null response, unpaid.
 */
package com.gardatec.network.request;

import android.content.Context;

import com.gardatec.android.qqplugin.business.BusinessLayer;
import com.gardatec.android.qqplugin.business.BusinessLayerCallback;

import org.json.JSONObject;

public class TenpayRequest extends BusinessLayer {

	public TenpayRequest(String action) {
		super(action);
	}

	public void setListener(BusinessLayerCallback listener) {
		setCallback(listener);
	}

	/** Sends the request of the given code; the offset, tag and flags only sign it for the server. */
	public void send(Context context, int requestCode, JSONObject request, long timeOffsetSec, String tag, int flags) {
		sendRequest(context, requestCode, request);
	}
}
