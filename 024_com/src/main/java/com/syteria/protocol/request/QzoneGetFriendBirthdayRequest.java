/*
 * Builds the "getMainBirthday" request, wrapping only the given uin in a mobile_sub_birthday_req.
 * The super call and getCmd share one constant, so they cannot disagree.
 */
package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_sub_birthday_req;

public class QzoneGetFriendBirthdayRequest extends QZoneRequest {

	private static final String CMD_STRING = "getMainBirthday";

	public QzoneGetFriendBirthdayRequest(long uin) {
		super(CMD_STRING);
		mobile_sub_birthday_req req = new mobile_sub_birthday_req();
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
