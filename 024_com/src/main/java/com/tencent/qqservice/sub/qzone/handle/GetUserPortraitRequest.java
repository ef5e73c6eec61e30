package com.tencent.qqservice.sub.qzone.handle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.sc.qzone.QZoneWupUtils;

/** One user's head image url ("hostUin", the account's own by default). */
public class GetUserPortraitRequest extends QZHandler {
	@Override
	public final void sendRequest(SendHandler sendHandler, ToServiceMsg msg, BaseActionListener listener) {
		String host = msg.extraData.getString("hostUin");
		byte[] wup = QZoneWupUtils.getUserPortraitWup(msg.uin, host != null ? host : msg.uin);
		sendWup(sendHandler, msg.serviceCmd, msg.uin, wup, listener);
	}

	/** The reply goes to the caller as it came. */
	@Override
	public final FromServiceMsg handleRecvData(FromServiceMsg msg) {
		return msg;
	}
}
