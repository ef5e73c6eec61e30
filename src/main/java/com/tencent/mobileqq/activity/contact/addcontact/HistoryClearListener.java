package com.tencent.mobileqq.activity.contact.addcontact;

import android.content.DialogInterface;

import com.tencent.mobileqq.app.ThreadManager;

/** ClassificationSearchActivity's clear-history dialog: confirm deletes the history off the UI thread. */
public class HistoryClearListener implements DialogInterface.OnClickListener
{
	public final ClassificationSearchActivity activity;

	public HistoryClearListener(ClassificationSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE) {
			ThreadManager.post(new ClearHistoryRunnable(this), 10, null, true);
		}
		dialog.dismiss();
	}
}
