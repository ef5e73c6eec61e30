/*
 * Builds the "agreeFriendReq" request, putting fuin and groupid unchanged into a
 * mobile_sub_agree_friendreq_req stored in the inherited request field. getIdentity delegates to
 * the inherited getKey.
 */
package com.syteria.protocol.request.friendreq;

import NS_MOBILE_MAIN_PAGE.mobile_sub_agree_friendreq_req;

import com.syteria.protocol.request.QZoneRequest;

/**
 * 同意好友请求
 */

public class QZoneAgreeFriendReqRequest extends QZoneRequest{

	private static final String CMD_STRING = "agreeFriendReq";
	
	public QZoneAgreeFriendReqRequest(long fuin,long groupid){
		super(CMD_STRING);
		mobile_sub_agree_friendreq_req req = new mobile_sub_agree_friendreq_req();
		req.fuin = fuin;
		req.groupid = groupid;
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
