package com.tencent.mobileqq.filemanager.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.fileviewer.qfile.QfileFileViewerActivity;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.data.RecentFileAdapter;

/** A tapped recent-file row (its holder is the tag) opens the file in the file viewer. */
public class RecentFileOptionClickListener implements View.OnClickListener
{
	final FMRecentFileActivity activity;

	public RecentFileOptionClickListener(FMRecentFileActivity activity)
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
		if (entity == null) {
			return;
		}
		ForwardFileInfo info = new ForwardFileInfo();
		info.setType(10000);
		info.setCloudType(entity.cloudType);
		info.setSessionId(entity.nSessionId);
		info.setUniseq(entity.uniseq);
		info.setFileName(entity.fileName);
		info.setFileSize(entity.fileSize);
		info.setLocalPath(entity.strFilePath);
		info.setUuid(entity.Uuid);
		Intent intent = new Intent(activity, QfileFileViewerActivity.class);
		intent.putExtra("fileinfo", info);
		activity.startActivityForResult(intent, FMRecentFileActivity.REQUEST_FILEVIEWER);
	}
}
