package com.tencent.mobileqq.filemanager.activity;

import android.view.View;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

/**
 * The "more" footer of the recent files: lists the records stored since the screen opened and
 * hides itself.
 */
public class RecentFileFooterClickListener implements View.OnClickListener
{
	final FMRecentFileActivity activity;

	public RecentFileFooterClickListener(FMRecentFileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		for (FileManagerEntity entity : activity.app.getFileManagerDataCenter().getRecentFiles()) {
			if (!activity.entities.contains(entity)) {
				activity.entities.add(entity);
			}
		}
		activity.setFooterHidden(true);
		activity.adapter.notifyDataSetChanged();
	}
}
