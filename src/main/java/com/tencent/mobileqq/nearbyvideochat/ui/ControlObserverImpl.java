package com.tencent.mobileqq.nearbyvideochat.ui;

import com.tencent.av.ui.ControlUIObserver;

/**
 * The call screen's handler of the events that its toolbar and panels raise: 158 when the
 * "connect" button starts matching, 44 with a sub-code for the gift panel (6 when it was shown or
 * hidden, so the video is laid out again; 11 with a tip to show).
 */
public class ControlObserverImpl extends ControlUIObserver {
	final AVActivity activity;

	public ControlObserverImpl(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onEvent(int what, Object[] args) {
		if (what == 158) {
			activity.changeUiMode(2);
		} else if (what == 44 && args.length > 1 && args[1] instanceof Integer) {
			int sub = (Integer) args[1];
			if (sub == 6) {
				activity.updateVideoLayout();
			} else if (sub == 11 && args.length > 2 && args[2] instanceof String) {
				activity.showTips(what, (String) args[2], 3000, 1);
			}
		}
	}
}
