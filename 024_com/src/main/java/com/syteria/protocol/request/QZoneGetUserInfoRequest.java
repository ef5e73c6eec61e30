/*
 * Requests getMainPage data for uin with visituin as the viewer. getResponse casts the parent's
 * response field to mobile_main_page_rsp, which throws ClassCastException if another type was
 * stored.
 */
package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_main_page_req;
import NS_MOBILE_MAIN_PAGE.mobile_main_page_rsp;

public class QZoneGetUserInfoRequest extends QZoneRequest {

	private static final String CMD_STRING = "getMainPage";

	public QZoneGetUserInfoRequest(long visituin, long uin) {
		super(CMD_STRING);
		mobile_main_page_req req = new mobile_main_page_req();
		req.visituin = visituin;
		req.uin = uin;
		this.request = req;
	}

	@Override
	public final String getCommandName() {
		return CMD_STRING;
	}

	public final mobile_main_page_rsp getResponse() {
		return (mobile_main_page_rsp) response;
	}

	@Override
	public final String serialize() {
		return buildPacket();
	}
}
