package com.tencent.mobileqq.filemanager.activity;

import android.content.DialogInterface;

/** Closing the recent files' menu sheet clears the selected row. */
public class ActionSheetDismissListener2 implements DialogInterface.OnDismissListener
{
	final FMRecentFileActivity activity;

	public ActionSheetDismissListener2(FMRecentFileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		activity.adapter.setSelectedData(null);
		activity.adapter.notifyDataSetChanged();
	}
}
