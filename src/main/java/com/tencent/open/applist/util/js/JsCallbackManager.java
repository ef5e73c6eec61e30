package com.tencent.open.applist.util.js;

import com.tencent.open.applist.util.JsCallBack;

import java.util.ArrayList;
import java.util.List;

/** The app list's open pages that asked to hear of download events (JsCallBack.registerDownloadCallBackListener). */
public class JsCallbackManager {
	private static JsCallbackManager instance;

	public final List<JsCallBack> callbackList = new ArrayList<JsCallBack>();

	public static synchronized JsCallbackManager getInstance() {
		if (instance == null) {
			instance = new JsCallbackManager();
		}
		return instance;
	}

	public synchronized void registerCallBackListener(JsCallBack callBack) {
		if (callBack != null && !callbackList.contains(callBack)) {
			callbackList.add(callBack);
		}
	}

	public synchronized void unregisterCallBackListener(JsCallBack callBack) {
		callbackList.remove(callBack);
	}
}
