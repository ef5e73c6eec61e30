package com.tencent.mobileqq.nearbyvideochat.ui;

import com.tencent.av.app.VideoObserver;

/**
 * The call screen's handler of the call's events: 108 when the user confirmed closing the
 * chat, 28 when the double video chat of a room was closed.
 */
public class VideoObserverImpl extends VideoObserver {
	final AVActivity activity;

	public VideoObserverImpl(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onEvent(int what, Object[] args) {
		if (what == 108) {
			activity.doExit();
		} else if (what == 28) {
			activity.changeUiMode(1);
		}
	}
}
