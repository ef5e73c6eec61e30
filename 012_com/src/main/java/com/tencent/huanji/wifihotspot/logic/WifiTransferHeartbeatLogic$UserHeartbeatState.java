package com.tencent.huanji.wifihotspot.logic;

/**
 * 心跳状态
 */
public class WifiTransferHeartbeatLogic$UserHeartbeatState {
	public int missCount;
	//上一次心跳
	public long lastTime;
	final WifiTransferHeartbeatLogic heartbeatLogic;

	public WifiTransferHeartbeatLogic$UserHeartbeatState(WifiTransferHeartbeatLogic logic){
		heartbeatLogic = logic;
	}
}
