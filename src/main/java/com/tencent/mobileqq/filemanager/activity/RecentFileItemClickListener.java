package com.tencent.mobileqq.filemanager.activity;

import android.view.View;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

/**
 * The delete button of the recent-file row that was slid open (its tag is the row's position):
 * removes the record from the recent files, from the database and from the list.
 */
public class RecentFileItemClickListener implements View.OnClickListener
{
	final FMRecentFileActivity activity;

	public RecentFileItemClickListener(FMRecentFileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!(v.getTag() instanceof Integer)) {
			return;
		}
		int position = ((Integer) v.getTag()).intValue();
		if (position < 0 || position >= activity.entities.size()) {
			return;
		}
		FileManagerEntity entity = activity.entities.remove(position);
		activity.app.getFileManagerDataCenter().deleteBySessionId(entity.nSessionId);
		activity.adapter.setSelectedData(null);
		activity.adapter.notifyDataSetChanged();
		if (activity.entities.isEmpty()) {
			activity.noFileLayout.setVisible();
			activity.setFooterHidden(true);
		}
	}
}
