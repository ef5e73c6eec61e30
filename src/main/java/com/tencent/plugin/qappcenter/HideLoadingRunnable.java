package com.tencent.plugin.qappcenter;

/**
 * AppCenterBaseActivity.hideLoadingView on the UI thread: the title bar's loading circle goes.
 * (unnamed.HideLoadingRunnable is another class, of the chat bubble settings.)
 */
public class HideLoadingRunnable implements Runnable {
	final AppCenterBaseActivity activity;

	public HideLoadingRunnable(AppCenterBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.titleBar != null) {
			activity.titleBar.hideLoading();
		}
	}
}
