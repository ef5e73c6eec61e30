package com.tencent.sc.activity;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

/**
 * One request to the qcenter service, run off the main thread: QZone commands go to its QZone
 * part, the address lookup to its location part; other commands are only logged.
 */
class RequestRunnable implements Runnable {
	private final QCenterService service;
	private final ToServiceMsg msg;
	private final SendHandler sendHandler;

	RequestRunnable(QCenterService service, ToServiceMsg msg, SendHandler sendHandler) {
		this.service = service;
		this.msg = msg;
		this.sendHandler = sendHandler;
	}

	@Override
	public void run() {
		String cmd = msg.serviceCmd;
		if (cmd != null && cmd.startsWith("QzoneService.")) {
			service.qzoneService.dispatchRequest(msg, sendHandler);
		} else if ("LBS.AddressService".equals(cmd)) {
			service.lbsService.sendAddressRequest(msg);
		} else {
			QLog.d(QCenterService.TAG, "no handler for command " + cmd);
		}
	}
}
