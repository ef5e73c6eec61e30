package com.tencent.qqservice.sub.qzone.handle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.sc.qzone.QZoneWupUtils;

/**
 * The friends' feeds newer than "aftertimestamp" (QZoneServiceImpl.getFriendFeed): the same
 * request and reply as GetFriendFeedRequest, asked with the newer command's parameters.
 */
public class GetFriendFeedV2Request extends QZHandler {
	private final GetFriendFeedRequest reply = new GetFriendFeedRequest();

	@Override
	public final void sendRequest(SendHandler sendHandler, ToServiceMsg msg, BaseActionListener listener) {
		String uin = msg.uin;
		byte[] wup = QZoneWupUtils.getFriendFeedWup(uin, msg.extraData.getLong("targetUin", 0L),
				msg.extraData.getInt("aftertimestamp", 0), 0, msg.extraData.getInt("ps", 30), 0,
				msg.extraData.getInt("comrel", 0), msg.extraData.getInt("mask", 0));
		sendWup(sendHandler, msg.serviceCmd, uin, wup, listener);
	}

	@Override
	public final FromServiceMsg handleRecvData(FromServiceMsg msg) {
		return reply.handleRecvData(msg);
	}
}
