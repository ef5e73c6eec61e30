package com.tencent.mobileqq.video;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.ChatVideoActivity;

/** The O button of ChatVideoActivity's leave dialog: the call with the peer ends and the screen closes. */
public class ConfirmClickListener implements View.OnClickListener {
	final ChatVideoActivity activity;
	final Dialog dialog;

	public ConfirmClickListener(ChatVideoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.videoController.endVideoChat(activity.uid, null);
	}
}
