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
}
