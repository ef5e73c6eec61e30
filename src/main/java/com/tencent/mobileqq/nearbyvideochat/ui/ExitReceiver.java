package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Closes the call screen when the app asks the nearby video chat to exit. */
public class ExitReceiver extends BroadcastReceiver {
	final AVActivity activity;

	public ExitReceiver(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finishRequested = true;
		activity.finish();
	}
}
