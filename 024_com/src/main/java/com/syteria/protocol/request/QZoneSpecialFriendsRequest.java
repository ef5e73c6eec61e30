/*
 * Sends getCareList with a freshly built mobile_sub_special_req and no caller input; CMD_STRING is
 * public so other code can match the command.
 */
package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_sub_special_req;

public class QZoneSpecialFriendsRequest extends QZoneRequest {

	public static final String CMD_STRING = "getCareList";

	public QZoneSpecialFriendsRequest() {
		super(CMD_STRING);
		this.request = new mobile_sub_special_req();
	}

	@Override
	public final String getCommandName() {
		return CMD_STRING;
	}

	@Override
	public final String serialize() {
		return buildPacket();
	}
}
