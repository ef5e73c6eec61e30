/*
 * Builds the "delUgc" request. The constructor copies its arguments into an operation_delugc_req,
 * takes uin from LoginData's singleton instead of from a parameter, and stores the struct in the
 * inherited request field.
 */
package com.syteria.protocol.request;

import NS_MOBILE_OPERATION.operation_delugc_req;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.utils.AppidConsts;

import java.util.Map;

public class QzoneDeleteDetailRequest extends QZoneRequest {

	private static final String CMD_STRING = "delUgc";

	public QzoneDeleteDetailRequest(int appid, long ownuin, String srcId,
			String srcSubid, int isverified, Map busi_param) {

		super(CMD_STRING);
		operation_delugc_req  req = new operation_delugc_req();
		req.uin = LoginData.getInstance().getUin();
		req.appid = appid;
		req.ownuin = ownuin;
		req.srcId = srcId;
		req.srcSubid = srcSubid;
		req.isverified = isverified;
		req.busi_param = busi_param;
		request = req;
	}
	
	@Override
	public final String getCmd() {
		return CMD_STRING;
	}
	
	@Override
	public final String getEventName() {
		// The cast holds because the only constructor stores an operation_delugc_req in request.
		// The event name is looked up from the appid given at construction.
		return AppidConsts.getEventById(((operation_delugc_req)request).appid);
	}

	@Override
	public final String getIdentity() {
		return getKey();
	}
}
