package com.tencent.huanji.wifihotspot.logic;

/**
 * 心跳超时回调
*/
public interface WifiTransferHeartbeatLogic$IWifiTransferHeartbeatCheckListener {
	//回调
	public void onHeartbeatTimeout(String clientId);
}
