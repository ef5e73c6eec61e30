/*
 * Builds the "refuseFriendReq" request, copying the target fuin and the msg string unchanged into
 * a mobile_sub_refuse_friendreq_req kept in the inherited request field. getIdentity returns the
 * inherited key.
 */
package com.syteria.protocol.request.friendreq;

import NS_MOBILE_MAIN_PAGE.mobile_sub_refuse_friendreq_req;

import com.syteria.protocol.request.QZoneRequest;

/**
 * 拒绝加好友请求
 */
public class QZoneRefuseFriendReqRequest extends QZoneRequest{
	private static final String CMD_STRING = "refuseFriendReq";
	
	public QZoneRefuseFriendReqRequest(long fuin,String msg){
		super(CMD_STRING);
		mobile_sub_refuse_friendreq_req req = new mobile_sub_refuse_friendreq_req();
		req.fuin = fuin;
		req.msg = msg;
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
