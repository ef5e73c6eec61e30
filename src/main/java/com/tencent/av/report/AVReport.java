package com.tencent.av.report;

import android.content.Intent;

import com.tencent.qphone.base.util.QLog;

/** The timing report of one call: who called whom and when each side's screen got the focus. */
public class AVReport {
	private static final AVReport instance = new AVReport();

	public boolean isReceiverSide;
	public String selfUin;
	public String peerUin;
	public long callerFocusTime;
	public long receiverFocusTime;

	public static AVReport getInstance() {
		return instance;
	}

	/** Starts the report of the call that the intent opens. */
	public void recordIntent(Intent intent, String uin) {
		selfUin = uin;
		isReceiverSide = intent != null && intent.getBooleanExtra("receive", false);
		callerFocusTime = 0;
		receiverFocusTime = 0;
		QLog.d("AVReport", QLog.CLR, "call screen for " + uin + ", receiver side " + isReceiverSide);
	}
}
