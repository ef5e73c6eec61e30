/*
 * Builds a getUndealCount request with fixed values and no caller input: uMask 0, iRelationType 1
 * and iVisitQZoneType 3.
 */
package com.syteria.protocol.request;

import NS_UNDEAL_COUNT.mobile_count_req;

public class QZoneUnreadCountRequest extends QZoneRequest {

	private static final String CMD_STRING = "getUndealCount";

	public QZoneUnreadCountRequest() {
		super(CMD_STRING);
		mobile_count_req req = new mobile_count_req();
		req.uMask = 0;
		req.iRelationType = 1;
		req.iVisitQZoneType = 3;
		this.request = req;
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
