package com.tencent.video.activity;

import android.view.View;

/** The stay button of ChatVideoActivity's exit dialog: the call goes on. */
public class ExitCancelClickListener implements View.OnClickListener {
	final ChatVideoActivity activity;
	public ExitCancelClickListener(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.exitDialog != null)
			activity.exitDialog.dismiss();
	}
}
