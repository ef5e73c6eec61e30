/*
 * Forwards a changed configuration id to one static listener, and does nothing when no listener is
 * set.
 */
package com.tencent.qqpim.sdk.core.config;

public class ConfigNotifier {

	private static ConfigListener listener = null;

	/**
	 * 当有配置项变化时调用此函数
	 * @param configId
	 */
	public static void notifyChanged(int configId) {
		if( listener != null)
			listener.onChanged(configId);
	}
}
