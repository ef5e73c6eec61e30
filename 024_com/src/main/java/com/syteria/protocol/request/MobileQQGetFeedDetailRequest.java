/*
 * Wraps a map of mobile QQ info in a mobile_detail_mqq_req sent under the getDetailMqq command;
 * the parent's buildPacket turns the stored request into the serialized packet.
 */
package com.syteria.protocol.request;

import NS_MOBILE_FEEDS.mobile_detail_mqq_req;

import java.util.Map;

public class MobileQQGetFeedDetailRequest extends QZoneRequest {

	private static final String CMD_STRING = "getDetailMqq";
	
	public MobileQQGetFeedDetailRequest(Map mqqinfo) {
		super(CMD_STRING);
		
		mobile_detail_mqq_req req = new mobile_detail_mqq_req();
		req.mqqinfo = mqqinfo;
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
