package com.tencent.video.activity;

import android.view.View;

/** ChatVideoActivity's close button asks, as Back does, before the call is left. */
public class CloseClickListener implements View.OnClickListener {
	final ChatVideoActivity activity;
	public CloseClickListener(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showExitDialog();
	}
}
