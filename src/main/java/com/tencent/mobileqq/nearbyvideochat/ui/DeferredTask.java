package com.tencent.mobileqq.nearbyvideochat.ui;

import com.tencent.mobileqq.nearbyvideochat.data.LikeHelper;

/** Shows the "like" guide once per account, the first time the screen is resumed during a chat. */
public class DeferredTask implements Runnable {
	final AVActivity activity;

	public DeferredTask(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing() || activity.appInterface == null || activity.videoController == null)
			return;
		if (activity.videoController.uiMode == 4 && !activity.likeTipShown && activity.videoControlUi instanceof DoubleVideoCtrlUI
				&& !LikeHelper.isShown(activity.appInterface, activity.appInterface.getCurrentAccountUin(), "like_guide_tips")) {
			activity.showLikeGuide();
		}
	}
}
