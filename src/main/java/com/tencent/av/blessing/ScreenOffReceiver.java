package com.tencent.av.blessing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The screen turned off: the blessing's recording stops and the screen closes. */
public class ScreenOffReceiver extends BroadcastReceiver {
	final StarSendBlessingsActivity activity;
	public ScreenOffReceiver(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.SCREEN_OFF".equals(intent.getAction()))
			activity.stopAndFinish();
	}
}
