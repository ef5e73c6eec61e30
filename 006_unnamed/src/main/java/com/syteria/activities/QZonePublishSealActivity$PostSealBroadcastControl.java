/*
 * Wraps one broadcast action that signals a successful seal post. register binds a
 * PostSealReceiver to this control and registers it for that action, sendSuccessBroadcast emits
 * it, and unregister removes the receiver.
 */
package com.syteria.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.PostSealReceiver;

public class QZonePublishSealActivity$PostSealBroadcastControl {
	PostSealReceiver receiver;
	public static final String FINISH_ACTIVITY = "com.syteria.QZoneSealActivity.POST_SEAL_SUCCEED";
	public Activity activity;

	public QZonePublishSealActivity$PostSealBroadcastControl(Activity paramActivity) {
		activity = paramActivity;
	}

	public void register() {
		receiver = new PostSealReceiver(this);
		IntentFilter filter = new IntentFilter(
				"com.syteria.QZoneSealActivity.POST_SEAL_SUCCEED");
		activity.registerReceiver(receiver, filter);
	}

	public void sendSuccessBroadcast() {
		Intent intent = new Intent("com.syteria.QZoneSealActivity.POST_SEAL_SUCCEED");
		activity.sendBroadcast(intent);
	}

	public void unregister() {
		try {
			// An exception from unregistering, such as for a receiver that was never registered,
			// is only printed.
			activity.unregisterReceiver(receiver);
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
