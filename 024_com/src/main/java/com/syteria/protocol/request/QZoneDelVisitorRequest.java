/*
 * Builds a mobile_sub_del_visit_req that names one visit by account, source byte and visit time,
 * sent as delMainVisit through the parent's buildPacket.
 */
package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_sub_del_visit_req;

public class QZoneDelVisitorRequest extends QZoneRequest {
	public QZoneDelVisitorRequest(long uin, byte source, int vtime) {
		super(DEL_CMD);

		mobile_sub_del_visit_req req = new mobile_sub_del_visit_req();
		req.uin = uin;
		req.source = source;
		req.vtime = vtime;

		this.request = req;
	}

	@Override
	public final String getCommandName() {
		return DEL_CMD;
	}

	private static final String DEL_CMD = "delMainVisit";

	@Override
	public final String serialize() {
		return buildPacket();
	}
}
