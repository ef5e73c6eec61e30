package com.tencent.mobileqq.filemanager.activity;

import android.content.DialogInterface;

/** Cancelling the recent files' menu sheet (back, or its cancel button) clears the selected row. */
public class ActionSheetCancelListener implements DialogInterface.OnCancelListener
{
	final FMRecentFileActivity activity;

	public ActionSheetCancelListener(FMRecentFileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.adapter.setSelectedData(null);
		activity.adapter.notifyDataSetChanged();
	}
}
