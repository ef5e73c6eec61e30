package com.tencent.mobileqq.activity;

import android.content.DialogInterface;

import unnamed.ClearStrangerHistoryTask;

/** The confirm button of the chat settings' delete dialog: deletes the conversation's messages off the UI thread. */
public class ClearHistoryClickListener implements DialogInterface.OnClickListener {
	private final ChatSettingActivity activity;
	private final String uin;

	public ClearHistoryClickListener(ChatSettingActivity activity, String uin) {
		this.activity = activity;
		this.uin = uin;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (uin != null && uin.equals(activity.uin)) {
			activity.app.execute(new ClearStrangerHistoryTask(activity));
		}
	}
}
