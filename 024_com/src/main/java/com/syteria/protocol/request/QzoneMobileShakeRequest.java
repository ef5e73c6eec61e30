/*
 * Builds the "shake" request. The constructor copies all six arguments unchanged into a
 * mobile_shake_req and keeps it in the inherited request field, which getEventName later reads
 * back.
 */
package com.syteria.protocol.request;

import NS_MOBILE_FEEDS.mobile_shake_req;

import com.syteria.business.utils.AppidConsts;

import java.util.Map;

public class QzoneMobileShakeRequest extends QZoneRequest {

	private static final String CMD_STRING = "shake";
	
	public QzoneMobileShakeRequest(long uin,int appid,String cellid,String subid,Map busiParam,int shakeType) {
		super(CMD_STRING);
		mobile_shake_req req = new mobile_shake_req();
		req.uin = uin;
		req.appid = appid;
		req.cellid = cellid;
		req.subid = subid;
		req.busi_param = busiParam;
		req.shakeType = shakeType;
		request = req;
	}
	
	@Override
	public final String getCmd() {
		return CMD_STRING;
	}
	
	@Override
	public final String getEventName() {
		// The cast is valid only while request still holds the mobile_shake_req set by the
		// constructor. The event comes from that struct's appid.
		return AppidConsts.getEventById(((mobile_shake_req)request).appid);
	}
	
	@Override
	public final String getIdentity() {
		return getKey();
	}
}
