package com.tencent.sc.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "FinishVideoProcess": the video call has ended, so the sc runtime lets go of the video service. */
class FinishVideoReceiver extends BroadcastReceiver {
	private final ScAppInterface app;

	FinishVideoReceiver(ScAppInterface app) {
		this.app = app;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("FinishVideoProcess".equals(intent.getAction())) {
			app.stopVideoService();
			app.videoServiceStarted = false;
		}
	}
}
