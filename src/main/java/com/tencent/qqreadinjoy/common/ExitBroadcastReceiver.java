package com.tencent.qqreadinjoy.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

/**
 * The host's "com.tencent.process.exit" broadcast to the read-in-joy runtime: when its token is
 * good (extra "verify") and its list of processes (extra "procNameList") takes in this one, the
 * runtime ends the process once it is ready to.
 */
public class ExitBroadcastReceiver extends BroadcastReceiver {
	private final ReadInJoyAppInterface appInterface;

	public ExitBroadcastReceiver(ReadInJoyAppInterface appInterface) {
		this.appInterface = appInterface;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (!"com.tencent.process.exit".equals(intent.getAction()) || extras == null) {
			return;
		}
		ArrayList processNames = extras.getStringArrayList("procNameList");
		if (ReadInJoyAppInterface.accessVerifyExitToken(this.appInterface, extras.getString("verify"), processNames)
				&& ReadInJoyAppInterface.accessIsTargetProcess(this.appInterface, processNames)) {
			QLog.i(ReadInJoyAppInterface.TAG, QLog.USR, "exit broadcast received");
			this.appInterface.exitProcess(false);
		}
	}
}
