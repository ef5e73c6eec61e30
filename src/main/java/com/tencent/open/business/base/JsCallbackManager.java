package com.tencent.open.business.base;

import java.util.ArrayList;
import java.util.List;

/** The pages that are open and want to hear of download events. */
public class JsCallbackManager {
	private static JsCallbackManager instance;

	private final List<IJsCallBack> callbacks = new ArrayList<IJsCallBack>();

	public static synchronized JsCallbackManager getInstance() {
		if (instance == null) {
			instance = new JsCallbackManager();
		}
		return instance;
	}

	public synchronized void register(IJsCallBack callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public synchronized void unregister(IJsCallBack callback) {
		callbacks.remove(callback);
	}
}
