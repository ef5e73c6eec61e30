package com.tencent.qqreadinjoy.channel;

/** Reads the cities the host keeps again (they were not stored yet when the picker opened). */
public class LoadChannelsRunnable implements Runnable {
	private final ChangeLocalChannelActivity activity;

	public LoadChannelsRunnable(ChangeLocalChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.isFinishing()) {
			return;
		}
		if (this.activity.loadLocalChannels()) {
			this.activity.refreshChannels();
		}
	}
}
