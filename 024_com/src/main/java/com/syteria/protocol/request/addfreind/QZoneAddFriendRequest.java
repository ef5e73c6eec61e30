/*
 * Builds the "getMainAddFriend" request, copying gid, msg, answer, fuin and type unchanged into a
 * mobile_sub_addfriend_req. Nothing comes from LoginData, so the caller supplies every value.
 */
package com.syteria.protocol.request.addfreind;

import NS_MOBILE_MAIN_PAGE.mobile_sub_addfriend_req;

import com.syteria.protocol.request.QZoneRequest;

/**
 * 加好友
 */
public class QZoneAddFriendRequest extends  QZoneRequest{

	private static final String CMD_STRING = "getMainAddFriend";
	
	public QZoneAddFriendRequest(int gid,String msg,String answer,long fuin,int type){
		super(CMD_STRING);
		mobile_sub_addfriend_req req = new mobile_sub_addfriend_req();
		req.gid = gid;
		req.msg = msg;
		req.answer = answer;
		req.fuin = fuin;
		req.type = type;
		request = req;
	}
	
	/**
	 * This must match the string passed to super, which is why both use CMD_STRING.
	 */
	@Override
	public final String getCmd() {
		return CMD_STRING;
	}
	
	@Override
	public final String getIdentity() {
		return getKey();
	}

}
