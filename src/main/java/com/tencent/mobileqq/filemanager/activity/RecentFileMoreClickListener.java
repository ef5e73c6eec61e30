package com.tencent.mobileqq.filemanager.activity;

import android.view.View;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.RecentFileAdapter;

/**
 * The action button of a recent-file row (shown while its transfer waits or failed; the row's
 * holder is the tag): starts the transfer again.
 */
public class RecentFileMoreClickListener implements View.OnClickListener
{
	final FMRecentFileActivity activity;

	public RecentFileMoreClickListener(FMRecentFileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!(v.getTag() instanceof RecentFileAdapter.ItemHolder)) {
			return;
		}
		FileManagerEntity entity = ((RecentFileAdapter.ItemHolder) v.getTag()).entity;
		if (entity != null) {
			activity.app.getFileManager().sendFile(entity);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
