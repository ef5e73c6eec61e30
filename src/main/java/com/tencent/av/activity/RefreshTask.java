package com.tencent.av.activity;

import java.util.TimerTask;

/** The refresh timer fired: the screen's refresh handler does the work on the UI thread. */
public class RefreshTask extends TimerTask {
	final VideoChatActivity activity;

	public RefreshTask(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.refreshHandler != null)
			activity.refreshHandler.sendEmptyMessage(0);
	}
}
