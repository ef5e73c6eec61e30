/*
 * Builds the apk tab's refresh task, insert task and click listener for the shared recent-file tab
 * base. The insert factory checks the entity's nFileType field rather than its file name, so only
 * apk records get an insert task.
 */
package com.tencent.mobileqq.filemanager.activity.recentfile;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.IClickListener_Ver51;

import unnamed.AppFileClickListener;
import unnamed.AppFileRefreshTask;
import unnamed.AppFileInsertTask;

/**
 * Recent app (apk) files, grouped by day.
 */
public class QfileRecentAppFileTabView extends QfileBaseRecentFileTabView
{
	public QfileRecentAppFileTabView(BaseFileAssistantActivity activity)
	{
		super(activity);
	}

	public QfileRecentAppFileTabView(BaseFileAssistantActivity activity, String uin)
	{
		super(activity, uin);
	}

	@Override
	protected Runnable createRefreshTask()
	{
		return new AppFileRefreshTask(this);
	}

	@Override
	protected Runnable createInsertTask(FileManagerEntity entity)
	{
		// Only apk files belong to this tab (the refresh task keeps nFileType 5 alone).
		if (entity.nFileType != FileManagerUtil.FILE_TYPE_APK) {
			// For any other type the answer is null rather than a task; an image record, for
			// example, stops here.
			return null;
		}
		// The task is bound to this tab and to the entity it was asked about.
		return new AppFileInsertTask(this, entity);
	}

	@Override
	protected IClickListener_Ver51 createClickListener()
	{
		return new AppFileClickListener(this);
	}

}
