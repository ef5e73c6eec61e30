/*
 * Mirrors a network-status notice and converts it both ways with the ZALMEFEN NetWorkMsg wire type
 * by copying its four fields.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import ZALMEFEN.NetWorkMsg;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class NetworkMsg implements SmartParcelable {

	@NeedParcel
	public String userId;		//用户ID
	
	@NeedParcel
	public int netType;		//状态，1：断开；2：正常
	
	@NeedParcel
	public String msg;		//消息内容
	
	@NeedParcel
	public long time;		//发生时间

	public NetworkMsg() {

    }

    /**
     * A null input returns an object with null strings and zero numbers, never null.
     */
    public static NetworkMsg networkMsgFromJce(NetWorkMsg msg) {
		NetworkMsg giftMsgInfo = new NetworkMsg();
		if (null != msg) {
			giftMsgInfo.userId = msg.userId;
			giftMsgInfo.netType = msg.netType;
			giftMsgInfo.msg = msg.msg;
			giftMsgInfo.time = msg.time;
		}
		return giftMsgInfo;
	}

	/**
	 * Does the same copy in reverse; a null input returns a freshly built wire object left at its
	 * own defaults.
	 */
	public static NetWorkMsg networkMsgToJce(NetworkMsg msg) {
		NetWorkMsg giftMsgInfo = new NetWorkMsg();
		if (null != msg) {
			giftMsgInfo.userId = msg.userId;
			giftMsgInfo.netType = msg.netType;
			giftMsgInfo.msg = msg.msg;
			giftMsgInfo.time = msg.time;
		}
		return giftMsgInfo;
	}
	public NetworkMsg(String userId, int netType, String msg, long time) {
		this.userId = userId;
		this.netType = netType;
		this.msg = msg;
		this.time = time;
	}
}
