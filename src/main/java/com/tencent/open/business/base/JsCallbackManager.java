package com.tencent.open.business.base;

import java.util.ArrayList;
import java.util.List;

/** The pages that are open and want to hear of download events. */
public class JsCallbackManager {
	public static JsCallbackManager instance;

	/** Read by the download listeners (com.tencent.open.download.WebViewDownloadListener). */
	public final List<IJsCallBack> callbackList = new ArrayList<IJsCallBack>();

	public static synchronized JsCallbackManager getInstance() {
		if (instance == null) {
			instance = new JsCallbackManager();
		}
		return instance;
	}

	public synchronized void register(IJsCallBack callback) {
		if (callback != null && !callbackList.contains(callback)) {
			callbackList.add(callback);
		}
	}

	public synchronized void unregister(IJsCallBack callback) {
		callbackList.remove(callback);
	}
}
