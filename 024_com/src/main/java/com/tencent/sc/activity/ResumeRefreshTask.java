package com.tencent.sc.activity;

import com.tencent.sc.app.SCApplication;

/** When the message box shows again: its rows are read again and their last messages reloaded. */
class ResumeRefreshTask implements Runnable {
	private final MessageBoxActivity activity;

	ResumeRefreshTask(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.adapter != null && activity.adapter.getCursor() != null) {
			activity.adapter.getCursor().requery();
		}
		SCApplication.execute(new RefreshMessageTask(activity));
	}
}
