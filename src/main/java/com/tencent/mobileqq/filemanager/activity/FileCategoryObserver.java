package com.tencent.mobileqq.filemanager.activity;

import com.tencent.mobileqq.filemanager.app.FMObserver;

/** The file assistant's entry page redraws its rows when the file manager's data changes. */
public class FileCategoryObserver extends FMObserver
{
	final FileAssistantActivity activity;

	public FileCategoryObserver(FileAssistantActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onDataChanged()
	{
		super.onDataChanged();
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
