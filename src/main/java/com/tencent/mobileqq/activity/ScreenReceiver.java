package com.tencent.mobileqq.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The short video guide's receiver: the screen going off pauses the guide's video; a video chat
 * that starts ("tencent.av.v2q.StartVideoChat") closes the guide.
 */
public class ScreenReceiver extends BroadcastReceiver {
	final PTVGuideActivity activity;

	public ScreenReceiver(PTVGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.SCREEN_OFF".equals(intent.getAction()))
			activity.pause();
		else if ("tencent.av.v2q.StartVideoChat".equals(intent.getAction()))
			activity.finish();
	}
}
