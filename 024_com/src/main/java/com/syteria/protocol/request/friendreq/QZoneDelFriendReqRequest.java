/*
 * Builds the "delFriendReq" request, carrying only fuin in a mobile_sub_del_friendreq_req. getCmd
 * returns the same constant passed to the superclass, and getIdentity delegates to getKey.
 */
package com.syteria.protocol.request.friendreq;

import NS_MOBILE_MAIN_PAGE.mobile_sub_del_friendreq_req;

import com.syteria.protocol.request.QZoneRequest;

/**
 * 删除好友请求
 */
public class QZoneDelFriendReqRequest  extends QZoneRequest{

	private static final String CMD_STRING = "delFriendReq";
	
	public QZoneDelFriendReqRequest(long fuin){
		super(CMD_STRING);
		mobile_sub_del_friendreq_req req = new mobile_sub_del_friendreq_req();
		req.fuin = fuin;
		request = req;
	}
	
	@Override
	public final String getCmd() {
		return CMD_STRING;
	}

	@Override
	public final String getIdentity() {
		return getKey();
	}
}
