/*
 * Builds the "getMainAddFriendType" request, which carries only the target fuin in a
 * mobile_sub_addfriend_type_req. The same command string goes to the superclass and is returned by
 * getCmd.
 */
package com.syteria.protocol.request.addfreind;

import NS_MOBILE_MAIN_PAGE.mobile_sub_addfriend_type_req;

import com.syteria.protocol.request.QZoneRequest;

/**
 * 获取加好友类型
 */

public class QZoneAddFriendTypeRequest  extends QZoneRequest {
	
	private static final String CMD_STRING = "getMainAddFriendType";
	
	public QZoneAddFriendTypeRequest(long fuin){
		super(CMD_STRING);
		mobile_sub_addfriend_type_req req = new mobile_sub_addfriend_type_req();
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
