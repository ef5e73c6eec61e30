/*
 * Asks for 20 app list entries for an account and appid under getApplist, continuing from
 * attachInfo. getEventName maps the appid to an event through AppidConsts, and getResponse casts
 * the reply to mobile_applist_rsp.
 */
package com.syteria.protocol.request;

import NS_MOBILE_FEEDS.mobile_applist_req;
import NS_MOBILE_FEEDS.mobile_applist_rsp;

import com.syteria.business.utils.AppidConsts;

public class QzoneAppListRequest extends QZoneRequest {

	public QzoneAppListRequest(long uin, int appid, String attachInfo) {
		super("getApplist");

		// This local shadows the inherited request field, which is why the last step assigns
		// through this.request.
		mobile_applist_req request = new mobile_applist_req();

		request.uin = uin;
		request.appid = appid;
		request.count = 20;
		// A null attachInfo becomes the empty string, so the field is always set.
		if (attachInfo != null) {
			request.attach_info = attachInfo;
		} else {
			request.attach_info = "";
		}

		this.request = request;
	}

	@Override
	public final String getCommandName() {
		return "getApplist";
	}

	public final mobile_applist_rsp getResponse() {
		return (mobile_applist_rsp) response;
	}

	@Override
	public final String getEventName() {
		return AppidConsts.getEventById(((mobile_applist_req) request).appid);
	}

	@Override
	public final String serialize() {
		return buildPacket();
	}
}
