/*
 * Supplies the media tab's refresh task, insert task and click listener. Like the document tab, it
 * sorts a new entity by file name, here into MUSIC or VIDEO via getMediaType. It hands that label
 * to the insert task, and any other type yields no insert task.
 */
package com.tencent.mobileqq.filemanager.activity.recentfile;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.IClickListener_Ver51;

import unnamed.MediaRefreshTask;
import unnamed.MediaInsertTask;

/**
 * Recent music and video files, grouped by kind.
 */
public class QfileRecentMediaFileTabView extends QfileBaseRecentFileTabView
{
	public QfileRecentMediaFileTabView(BaseFileAssistantActivity activity)
	{
		super(activity);
	}

	public QfileRecentMediaFileTabView(BaseFileAssistantActivity activity, String uin)
	{
		super(activity, uin);
	}

	@Override
	protected Runnable createRefreshTask()
	{
		return new MediaRefreshTask(this);
	}

	@Override
	protected Runnable createInsertTask(FileManagerEntity entity)
	{
		// The label is worked out from the name each time a file is inserted, not read from the
		// entity's nFileType.
		String type = getMediaType(this, entity.fileName);
		if (type == null) {
			return null;
		}
		// The insert task receives the group label alongside the entity.
		return new MediaInsertTask(this, type, entity);
	}

	@Override
	protected IClickListener_Ver51 createClickListener()
	{
		return new MediaClickListener(this);
	}

	/** The group of a media file by its name: MUSIC or VIDEO; null for other files. */
	public static String getMediaType(QfileRecentMediaFileTabView tab, String fileName)
	{
		switch (FileManagerUtil.getFileType(fileName))
		{
		case FileManagerUtil.FILE_TYPE_MUSIC:
			return "MUSIC";
		// Example: a name classed as FILE_TYPE_VIDEO gives "VIDEO", while an image or apk name
		// falls to the default and gives null.
		case FileManagerUtil.FILE_TYPE_VIDEO:
			return "VIDEO";
		default:
			return null;
		}
	}
}
