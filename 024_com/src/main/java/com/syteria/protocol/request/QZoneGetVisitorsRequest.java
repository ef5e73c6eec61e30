/*
 * Builds a mobile_sub_get_visit_req for an account with the page string passed through unchanged,
 * sent as getMainVisit.
 */
package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_sub_get_visit_req;

public class QZoneGetVisitorsRequest extends QZoneRequest {
	public QZoneGetVisitorsRequest(long uin, String page) {
		super(GET_CMD);

		mobile_sub_get_visit_req req = new mobile_sub_get_visit_req();
		req.uin = uin;
		req.page = page;

		this.request = req;
	}

	@Override
	public final String getCommandName() {
		return GET_CMD;
	}

	private static final String GET_CMD = "getMainVisit";

	@Override
	public final String serialize() {
		return buildPacket();
	}
}
