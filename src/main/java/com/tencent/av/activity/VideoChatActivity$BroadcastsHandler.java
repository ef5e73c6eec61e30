package com.tencent.av.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.FinishBroadcastReceiver;

/**
 * The video screen's broadcasts: a headset plugged in turns the speaker off (and back on when it
 * is pulled), the main process asks the video process to finish, and the network goes or comes.
 */
public class VideoChatActivity$BroadcastsHandler extends BroadcastReceiver {
	final VideoChatActivity activity;

	public VideoChatActivity$BroadcastsHandler(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.intent.action.HEADSET_PLUG".equals(action)) {
			if (activity.audioManager != null && intent.hasExtra("state"))
				activity.audioManager.setSpeakerphoneOn(intent.getIntExtra("state", 0) == 0);
		} else if ("tencent.video.v2q.FinishVideoProcess".equals(action)) {
			new FinishBroadcastReceiver(activity).onReceive(context, intent);
		} else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				activity.hideNetworkTip();
			} else if (!intent.getBooleanExtra("isFailover", false)) {
				activity.showNetworkTip();
				VideoChatActivity.access$2000(activity);
				VideoChatActivity.access$1000(activity);
			}
		}
	}
}
