package com.tencent.video.activity;

import android.view.View;

/** The leave button of ChatVideoActivity's exit dialog: the call with the peer ends and the screen closes. */
public class ExitConfirmClickListener implements View.OnClickListener {
	final ChatVideoActivity activity;
	public ExitConfirmClickListener(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.exitDialog != null)
			activity.exitDialog.dismiss();
		activity.videoController.endVideoChat(activity.peerUid, null);
	}
}
