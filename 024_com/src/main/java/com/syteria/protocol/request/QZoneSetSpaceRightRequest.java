/*
 * Builds a mobile_sub_setspaceright_req pairing an account with an integer right value, passed
 * through unchanged, and sends it as setspaceright.
 */
package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_sub_setspaceright_req;

public class QZoneSetSpaceRightRequest extends QZoneRequest {
	public QZoneSetSpaceRightRequest(long uin, int rightval) {
		super(SET_SPACERIGHT_CMD);

		mobile_sub_setspaceright_req req = new mobile_sub_setspaceright_req();
		req.uin = uin;
		req.rightval = rightval;

		this.request = req;
	}

	@Override
	public final String getCommandName() {
		return SET_SPACERIGHT_CMD;
	}

	private static final String SET_SPACERIGHT_CMD = "setspaceright";

	@Override
	public final String serialize() {
		return buildPacket();
	}
}
