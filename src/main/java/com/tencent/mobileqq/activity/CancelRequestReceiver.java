package com.tencent.mobileqq.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The caller withdrew its video request ("tencent.notify.cancel.videorequest" with the caller's
 * "sendUin"): a cancel for this screen's caller ends the request, and the screen stops ringing and
 * closes; one for another caller is ignored.
 */
public class CancelRequestReceiver extends BroadcastReceiver {
	final VideoRequestNotifyActivity activity;

	public CancelRequestReceiver(VideoRequestNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String peerUin = intent.getStringExtra("sendUin");
		if (activity.senderUin == null || (peerUin != null && !peerUin.equals(activity.senderUin)))
			return;
		if (activity.videoController != null)
			activity.videoController.ignoreRequest(Long.parseLong(activity.senderUin));
		activity.stopAndDismiss();
	}
}
