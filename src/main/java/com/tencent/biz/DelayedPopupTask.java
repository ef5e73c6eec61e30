package com.tencent.biz;

/** Opens the QZone share at once when the asking app set cflag's auto-open bit. */
public class DelayedPopupTask implements Runnable {
	final ShareActivity activity;

	public DelayedPopupTask(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.headerClickListener.onClick(null);
		}
	}
}
