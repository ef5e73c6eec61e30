package com.tencent.sc.qzone;

import LBSAddrProtocol.RspGetPositionApi;

import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.sc.lbs.updateAddress;

/**
 * The address server's answer to QZoneServiceImpl.startLocating: the position it decodes (or a
 * failure) goes to the screen waiting in updateAddress.
 */
class LocationActionListener extends BaseActionListener {
	private final QZoneServiceImpl service;
	private final Bundle extraData;

	LocationActionListener(QZoneServiceImpl service, Bundle extraData) {
		this.service = service;
		this.extraData = extraData;
	}

	@Override
	public void onActionResult(FromServiceMsg msg) {
		RspGetPositionApi position = null;
		if (msg != null && msg.isSuccess() && msg.getWupBuffer() != null) {
			try {
				UniPacket packet = new UniPacket(true);
				packet.setEncodeName("utf-8");
				packet.decode(msg.getWupBuffer());
				position = packet.get("RspGetPositionApi");
			} catch (Exception e) {
				position = null;
			}
		}
		updateAddress.answer(position);
	}
}
