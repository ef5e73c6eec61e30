package com.tencent.tmassistantbase.network;

/**
 * Stands in for the app-store download SDK's (TMAssistant) network observer: told when the
 * device's connection changes. The SDK itself is not rebuilt.
 */
public interface INetworkChangedObserver {
	void onNetworkChanged();
}
