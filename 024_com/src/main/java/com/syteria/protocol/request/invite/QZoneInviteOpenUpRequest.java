/*
 * Builds the "inviteRegistQzone" request, copying the host uin and the invited uin unchanged into
 * an InviteRegistQzoneReq stored in the inherited request field. getCmd returns the same command
 * given to the superclass.
 */
package com.syteria.protocol.request.invite;

import NS_MOBILE_INVTRSTQZONE.InviteRegistQzoneReq;

import com.syteria.protocol.request.QZoneRequest;

/**
 * 好友邀请开通空间请求
 */
public class QZoneInviteOpenUpRequest  extends QZoneRequest{
	private static final String CMD_STRING = "inviteRegistQzone";
	
	public QZoneInviteOpenUpRequest(long iHostUin,long iInviteUin){
		super(CMD_STRING);
		InviteRegistQzoneReq req = new InviteRegistQzoneReq();
		req.iHostUin = iHostUin;
		req.iInviteUin = iInviteUin;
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
