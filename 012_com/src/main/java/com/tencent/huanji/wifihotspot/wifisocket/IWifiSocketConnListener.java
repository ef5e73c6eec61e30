package com.tencent.huanji.wifihotspot.wifisocket;

public interface IWifiSocketConnListener {

	void onServerStarted(final WifiSocketServer socketServer);
	void onServerStopped(final WifiSocketServer socketServer);
	
	void onUserConnected(final String userId);
	void onUserDisconnected(final String userId);
}
