package com.tencent.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** ChatVideoActivity's headset plug: a plugged headset takes the call's sound from the loudspeaker. */
class ChatVideoActivity$BroadcastsHandler extends BroadcastReceiver {
	final ChatVideoActivity activity;
	ChatVideoActivity$BroadcastsHandler(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.audioManager == null || activity.videoController == null)
			return;
		boolean speaker = intent.getIntExtra("state", 0) == 0;
		activity.audioManager.setSpeakerphoneOn(speaker);
		activity.videoController.setLoudspeakerStatus(speaker);
	}
}
