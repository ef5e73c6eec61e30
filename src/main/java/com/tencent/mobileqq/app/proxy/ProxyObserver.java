package com.tencent.mobileqq.app.proxy;

/**
 * Told by the proxy manager (addObserver / removeObserver) about the cached data it keeps in
 * front of the database: onProxyReady once the proxies are loaded, onUpdate after each change,
 * onHistoryChanged when a conversation's stored history changed. The hooks do nothing here;
 * subclasses override the ones they need.
 */
public class ProxyObserver {
	public void onProxyReady() {
	}

	public void onUpdate() {
	}

	public void onHistoryChanged() {
	}

	/**
	 * A result code of the proxy manager: 1000 (its queue was written) and 1001 (writing it failed;
	 * the batch is dropped) end a write, so onUpdate; 2000 (its work is done) is onProxyReady.
	 */
	public void onResult(int code) {
		if (code == 1000 || code == 1001) {
			onUpdate();
		} else if (code == 2000) {
			onProxyReady();
		}
	}
}
