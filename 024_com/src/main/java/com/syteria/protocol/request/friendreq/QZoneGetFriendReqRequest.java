/*
 * Builds the "getFriendReq" request for the uin read from LoginData's singleton at construction
 * time.
 */
package com.syteria.protocol.request.friendreq;

import NS_MOBILE_MAIN_PAGE.mobile_sub_friendreq_req;

import com.syteria.business.datamodel.LoginData;
import com.syteria.protocol.request.QZoneRequest;

/**
 * 获取加好友请求
 */
public class QZoneGetFriendReqRequest extends QZoneRequest{
	private static final String CMD_STRING = "getFriendReq";
	
	public QZoneGetFriendReqRequest(){
		super(CMD_STRING);
		// Unlike the other requests here, the uin is passed to the mobile_sub_friendreq_req
		// constructor instead of being assigned to a field.
		request = new mobile_sub_friendreq_req(LoginData.getInstance().getUin());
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
