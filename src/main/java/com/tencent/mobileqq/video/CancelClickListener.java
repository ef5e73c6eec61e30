package com.tencent.mobileqq.video;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.ChatVideoActivity;

/** The X button of ChatVideoActivity's leave dialog: the call goes on. */
public class CancelClickListener implements View.OnClickListener {
	final ChatVideoActivity activity;
	final Dialog dialog;

	public CancelClickListener(ChatVideoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
