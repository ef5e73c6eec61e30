package com.tencent.mobileqq.nearbyvideochat.ui;

import android.view.View;

import com.tencent.biz.troopgift.TroopGiftPanel;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;

/** The gift panel of the nearby video chat, opened from the chat's gift button. */
public class NearbyVideoChatGiftPanel extends TroopGiftPanel {
	AVActivity avActivity;

	public NearbyVideoChatGiftPanel(NearbyVideoAppInterface app, AVActivity activity, OnShowOrHideListerner listener) {
		super(activity, listener);
	}

	public void setAvActivity(AVActivity activity) {
		avActivity = activity;
	}

	public boolean isOpened() {
		return isShowing() && getVisibility() == View.VISIBLE;
	}

	public void close() {
		setIsShow(false);
		setVisibility(View.GONE);
	}

	public void refresh() {
		requestLayout();
	}
}
