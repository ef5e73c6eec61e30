package com.tencent.av;

import android.content.Intent;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.QLog;

import mqq.app.MSFServlet;
import mqq.app.Packet;

/**
 * The video process's servlet to the message service, started once when the process's runtime is
 * made so that it is in place for the video engine's traffic. The start sends nothing; the engine
 * here is a stand-in with no call server, so no answer comes back either.
 */
public class VideoServlet extends MSFServlet {
	static final String TAG = "VideoServlet";

	@Override
	public void onSend(Intent intent, Packet packet) {
		QLog.d(TAG, 2, "video servlet started");
		packet.setNoResponse();
	}

	@Override
	public void onReceive(Intent intent, FromServiceMsg fromServiceMsg) {
		QLog.d(TAG, 2, "onReceive " + (fromServiceMsg == null ? null : fromServiceMsg.getServiceCmd()));
	}
}
