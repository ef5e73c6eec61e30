package com.tencent.sc.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The qcenter service's own handler: message 0 (sent when it starts, and by the QZone tab's
 * refresh) asks again for the QZone app's status.
 */
class CenterServiceHandler extends Handler {
	private final QCenterService service;

	CenterServiceHandler(QCenterService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			QCenterService.getQzoneAppStatus();
		}
	}
}
