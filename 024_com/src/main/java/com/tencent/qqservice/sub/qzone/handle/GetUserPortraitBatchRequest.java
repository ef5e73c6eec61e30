package com.tencent.qqservice.sub.qzone.handle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.sc.qzone.QZoneWupUtils;

/** The head image urls of the users in "uinlist" (QZoneServiceImpl.getUserPortraits). */
public class GetUserPortraitBatchRequest extends QZHandler {
	@Override
	public final void sendRequest(SendHandler sendHandler, ToServiceMsg msg, BaseActionListener listener) {
		byte[] wup = QZoneWupUtils.getUserPortraitBatchWup(msg.uin, msg.extraData.getString("uinlist"));
		sendWup(sendHandler, msg.serviceCmd, msg.uin, wup, listener);
	}

	/** The reply goes to the caller as it came. */
	@Override
	public final FromServiceMsg handleRecvData(FromServiceMsg msg) {
		return msg;
	}
}
