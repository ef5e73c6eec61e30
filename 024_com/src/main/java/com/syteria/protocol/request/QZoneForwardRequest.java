/*
 * Builds the forward request under the command name "forward" by copying each constructor argument
 * into an operation_forward_req, taking the sender uin from the logged-in session instead of from
 * the arguments. The longer constructor chains to the shorter one and then adds the business
 * parameters and a cell id. getEventName reads the appid back out of the stored request, and
 * serialize passes the packing to buildPacket.
 */
package com.syteria.protocol.request;

import NS_MOBILE_OPERATION.operation_forward_req;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.utils.AppidConsts;

import java.util.ArrayList;

public class QZoneForwardRequest extends QZoneRequest {

	private static final String CMD_STRING = "forward";

	public static final int ACTION_LIKE = 0;
	public static final int ACTION_UNLIKE = 1;

	public QZoneForwardRequest(int appid, int subid, long ownUin, String srcId, ArrayList srcSubid, String reason, String srcTitle, String srcAbstract, ArrayList srcImages,
			int srcPicNum, int source, int isverified, String category, int operatemask, String dstAlbumId, int dstAlbumType) {
		super(CMD_STRING);

		operation_forward_req req = new operation_forward_req();
		req.appid = appid;
		req.subid = subid;
		// uin is the current login's account from LoginData, while ownUin is the owner passed in
		// by the caller.
		req.uin = LoginData.getInstance().getUin();
		req.ownUin = ownUin;
		req.srcId = srcId;
		req.srcSubid = srcSubid;
		req.reason = reason;
		req.srcTitle = srcTitle;
		req.srcAbstract = srcAbstract;
		req.srcImages = srcImages;
		req.srcPicNum = srcPicNum;
		req.source = source;
		req.isverified = isverified;
		req.category = category;
		req.operatemask = operatemask;
		req.dstAlbumId = dstAlbumId;
		req.dstAlbumType = dstAlbumType;
		this.request = req;
	}

	/** The same request with the feed's busi_param and the cell id kept as extraInfo (the 006 write service's form). */
	public QZoneForwardRequest(int appid, int subid, long ownUin, String srcId, ArrayList srcSubid, String reason, String srcTitle, String srcAbstract, ArrayList srcImages,
			int srcPicNum, int source, int isverified, String category, int operatemask, String dstAlbumId, int dstAlbumType, java.util.Map<Integer, String> busi_param, String cellId) {
		this(appid, subid, ownUin, srcId, srcSubid, reason, srcTitle, srcAbstract, srcImages, srcPicNum, source, isverified, category, operatemask, dstAlbumId, dstAlbumType);
		((operation_forward_req) request).busi_param = busi_param;
		this.extraInfo = cellId;
	}

	@Override
	public final String getCommandName() {
		return CMD_STRING;
	}

	@Override
	public final String getEventName() {
		// Relies on request still holding the operation_forward_req set by a constructor; its
		// appid selects the event name.
		return AppidConsts.getEventById(((operation_forward_req) request).appid);
	}

	@Override
	public final String serialize() {
		return buildPacket();
	}
}
