package com.tencent.mobileqq.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Scrolls AddTroopMemberActivity's row of chosen friends to its end, where the newest stands. */
public class ScrollHandler extends Handler {
	final AddTroopMemberActivity activity;

	public ScrollHandler(AddTroopMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.selectedScroll.fullScroll(View.FOCUS_RIGHT);
	}
}
