/*
 * Builds the "verifyPwdRight" request, holding a single uin in a mobile_sub_pwdright_req.
 */
package com.syteria.protocol.request.addfreind;

import NS_MOBILE_MAIN_PAGE.mobile_sub_pwdright_req;

import com.syteria.protocol.request.QZoneRequest;

/**
 * 校验密码是否正确
 */
public class QZonePwdRightRequest   extends QZoneRequest{

	private static final String CMD_STRING = "verifyPwdRight";
	
	/**
	 * The constructor is private, so only code inside this class can create an instance.
	 */
	private QZonePwdRightRequest(long uin){
		super(CMD_STRING);
		mobile_sub_pwdright_req req = new mobile_sub_pwdright_req();
		req.uin = uin;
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
