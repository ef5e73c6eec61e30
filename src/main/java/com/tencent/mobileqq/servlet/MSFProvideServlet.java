package com.tencent.mobileqq.servlet;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.qphone.base.remote.FromServiceMsg;

import mqq.app.MSFServlet;
import mqq.app.Packet;

/**
 * Sends the command and body an intent carries ("cmd", "data") and tells the intent's observer
 * the answer: its result code and body under "data".
 */
public class MSFProvideServlet extends MSFServlet {
	@Override
	public void onSend(Intent intent, Packet packet) {
		packet.setSSOCommand(intent.getStringExtra("cmd"));
		byte[] data = intent.getByteArrayExtra("data");
		packet.putSendData(data == null ? new byte[0] : data);
	}

	@Override
	public void onReceive(Intent intent, FromServiceMsg res) {
		Bundle b = new Bundle();
		b.putInt("resultCode", res.getResultCode());
		b.putByteArray("data", res.getWupBuffer());
		notifyObserver(intent, intent.getIntExtra("type", 0), res.isSuccess(), b, null);
	}
}
