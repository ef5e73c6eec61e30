package com.tencent.tmassistantbase.util;

import android.content.Context;

/**
 * Stands in for the app-store download SDK's (TMAssistant) global helper, which keeps the context
 * that the SDK works with; the SDK itself is not rebuilt.
 */
public class GlobalUtil {
	private static GlobalUtil instance;

	private Context context;

	public static synchronized GlobalUtil getInstance() {
		if (instance == null) {
			instance = new GlobalUtil();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
