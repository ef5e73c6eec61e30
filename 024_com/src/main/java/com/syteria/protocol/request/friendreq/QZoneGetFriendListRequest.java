/*
 * Builds the "getFriendListReq" request with no caller input: uin comes from LoginData's
 * singleton, and the other GET_FRIEND_LIST_REQ fields are fixed.
 */
package com.syteria.protocol.request.friendreq;

import NS_MOBILE_MAIN_PAGE.GET_FRIEND_LIST_REQ;

import com.syteria.business.datamodel.LoginData;
import com.syteria.protocol.request.QZoneRequest;

/**
 * 获取好友列表
 */
public class QZoneGetFriendListRequest extends QZoneRequest {
	private static final String CMD_STRING = "getFriendListReq";

	public QZoneGetFriendListRequest() {
		super(CMD_STRING);
		GET_FRIEND_LIST_REQ req = new GET_FRIEND_LIST_REQ();
		req.uin = LoginData.getInstance().getUin();
		// The constructor takes no parameters, so every instance sends startIndex 0,
		// getFriendCount 0 and ifGetGroupInfo 1.
		req.startIndex = 0;
		req.getFriendCount = 0;
		req.ifGetGroupInfo = 1;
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
