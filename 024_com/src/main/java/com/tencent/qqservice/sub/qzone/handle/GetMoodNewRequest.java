package com.tencent.qqservice.sub.qzone.handle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;

/** One mood with its likes and comments: sends the packet QZoneServiceImpl.getMood built. */
public class GetMoodNewRequest extends QZHandler {
	@Override
	public final void sendRequest(SendHandler sendHandler, ToServiceMsg msg, BaseActionListener listener) {
		sendWup(sendHandler, msg.serviceCmd, msg.uin, msg.extraData.getByteArray("wupBuffer"), listener);
	}

	/** The reply goes to the caller as it came. */
	@Override
	public final FromServiceMsg handleRecvData(FromServiceMsg msg) {
		return msg;
	}
}
