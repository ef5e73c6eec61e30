package com.tencent.mobileqq.activity;

import android.view.View;

/**
 * AddDiscusstionActivity's left button: with friends chosen, goes on to name the discussion (mode
 * 2); there, starts the discussion's chat.
 */
public class ConfirmClickListener implements View.OnClickListener {
	final AddDiscusstionActivity activity;

	public ConfirmClickListener(AddDiscusstionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mode == 2)
			activity.startDiscussionChat();
		else if (activity.selectedFriends.size() > 0)
			activity.enterSelectMode();
	}
}
