package com.tencent.mobileqq.filemanager.activity.recentfile;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.IClickListener_Ver51;

import unnamed.PicClickListener;
import unnamed.PicRefreshTask;
import unnamed.PicInsertTask;
import unnamed.PicThumbnailObserver;

/**
 * Recent pictures, grouped by day; thumbnails that are not on the phone are asked for, and the list is drawn again when one arrives.
 */
public class QfileRecentPicFileTabView extends QfileBaseRecentFileTabView
{
	public QfileRecentPicFileTabView(BaseFileAssistantActivity activity)
	{
		super(activity);
	}

	public QfileRecentPicFileTabView(BaseFileAssistantActivity activity, String uin)
	{
		super(activity, uin);
	}

	@Override
	protected Runnable createRefreshTask()
	{
		return new PicRefreshTask(this);
	}

	@Override
	protected Runnable createInsertTask(FileManagerEntity entity)
	{
		// Only pictures belong to this tab (the refresh task keeps nFileType 0 alone).
		if (entity.nFileType != FileManagerUtil.FILE_TYPE_IMAGE) {
			return null;
		}
		return new PicInsertTask(this, entity);
	}

	@Override
	protected IClickListener_Ver51 createClickListener()
	{
		return new PicClickListener(this);
	}

	@Override
	protected FMObserver createFileObserver()
	{
		return new PicThumbnailObserver(this);
	}

	// The app, as the refresh task asks for it for each kind of thumbnail.

	public static QQAppInterface appForEntityThumb(QfileRecentPicFileTabView tab)
	{
		return tab.activity.app;
	}

	public static QQAppInterface appForOfflineThumb(QfileRecentPicFileTabView tab)
	{
		return tab.activity.app;
	}

	public static QQAppInterface appForVelneliaThumb(QfileRecentPicFileTabView tab)
	{
		return tab.activity.app;
	}
}
