/*
 * Callbacks for a socket server starting or stopping, and for a user, named by a string id,
 * connecting or disconnecting.
 */
package com.tencent.huanji.wifihotspot.wifisocket;

public interface IWifiSocketConnListener {

	void onServerStarted(final WifiSocketServer socketServer);
	void onServerStopped(final WifiSocketServer socketServer);
	
	void onConnected(final String userId);
	void onDisconnected(final String userId);
}
