package com.tencent.mobileqq.config;

import android.telephony.SmsManager;

import com.tencent.qphone.base.util.QLog;

/**
 * Sends the text of an SMS entry of the config to its number through the device's SMS manager and
 * tells its listener the result: 2 when the device took it, 1 when it could not be sent.
 */
public class SMSSender {
	public static final int STATUS_FAILED = 1;
	public static final int STATUS_SENT = 2;
	private final SMSSenderListener listener;

	public SMSSender(SMSSenderListener listener) {
		this.listener = listener;
	}

	public void send(String number, String text, int index) {
		int status = STATUS_FAILED;
		if (number != null && number.length() > 0 && text != null) {
			try {
				SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
				status = STATUS_SENT;
			} catch (RuntimeException e) {
				QLog.d("SMSSender", QLog.CLR, "send failed", e);
			}
		}
		if (listener != null) {
			listener.onSendResult(status, index);
		}
	}
}
