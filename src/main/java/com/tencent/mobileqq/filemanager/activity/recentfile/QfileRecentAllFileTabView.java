/*
 * Builds the pieces that the shared recent-file tab base asks for: a refresh task, an insert task
 * for one new entity, and a click listener, each bound to this tab. Unlike the apk, document and
 * media tabs, this tab does not filter any file before inserting it.
 */
package com.tencent.mobileqq.filemanager.activity.recentfile;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.IClickListener_Ver51;

import unnamed.AllFileClickListener;
import unnamed.AllFileRefreshTask;
import unnamed.AllFileInsertTask;

/**
 * Recent files of every kind, grouped by day.
 */
public class QfileRecentAllFileTabView extends QfileBaseRecentFileTabView
{
	public QfileRecentAllFileTabView(BaseFileAssistantActivity activity)
	{
		super(activity);
	}

	public QfileRecentAllFileTabView(BaseFileAssistantActivity activity, String uin)
	{
		super(activity, uin);
	}

	@Override
	protected Runnable createRefreshTask()
	{
		return new AllFileRefreshTask(this);
	}

	/**
	 * Every entity gets an insert task whatever its type, since this tab lists files of every
	 * kind.
	 */
	@Override
	protected Runnable createInsertTask(FileManagerEntity entity)
	{
		return new AllFileInsertTask(this, entity);
	}

	@Override
	protected IClickListener_Ver51 createClickListener()
	{
		return new AllFileClickListener(this);
	}
}
