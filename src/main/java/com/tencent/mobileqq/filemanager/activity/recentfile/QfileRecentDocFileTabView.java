/*
 * Supplies the document tab's refresh task, insert task and click listener. A new entity is placed
 * by its file name, which getDocType turns into one of four group labels. That label travels with
 * the entity into the insert task. A file outside the four document kinds gets no insert task.
 */
package com.tencent.mobileqq.filemanager.activity.recentfile;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.IClickListener_Ver51;

import unnamed.DocFileClickListener;
import unnamed.DocFileRefreshTask;
import unnamed.DocFileInsertTask;

/**
 * Recent documents, grouped by kind: WORD, PPT, PDF, EXCEL.
 */
public class QfileRecentDocFileTabView extends QfileBaseRecentFileTabView
{
	public QfileRecentDocFileTabView(BaseFileAssistantActivity activity)
	{
		super(activity);
	}

	public QfileRecentDocFileTabView(BaseFileAssistantActivity activity, String uin)
	{
		super(activity, uin);
	}

	@Override
	protected Runnable createRefreshTask()
	{
		return new DocFileRefreshTask(this);
	}

	@Override
	protected Runnable createInsertTask(FileManagerEntity entity)
	{
		// The group comes from the name's file type as FileManagerUtil classes it, not from
		// entity.nFileType.
		String type = getDocType(this, entity.fileName);
		if (type == null) {
			// Null here means the file is not a document, for example a name classed as music.
			return null;
		}
		return new DocFileInsertTask(this, type, entity);
	}

	@Override
	protected IClickListener_Ver51 createClickListener()
	{
		return new DocFileClickListener(this);
	}

	/** The group of a document by its name: WORD, PPT, PDF or EXCEL; null for other files. */
	public static String getDocType(QfileRecentDocFileTabView tab, String fileName)
	{
		// The switch maps FileManagerUtil's file-type code to a label, and only four codes produce
		// one.
		switch (FileManagerUtil.getFileType(fileName))
		{
		case FileManagerUtil.FILE_TYPE_DOC:
			return "WORD";
		case FileManagerUtil.FILE_TYPE_PPT:
			return "PPT";
		case FileManagerUtil.FILE_TYPE_PDF:
			return "PDF";
		// Example: a name that getFileType classes as FILE_TYPE_XLS yields "EXCEL", and
		// FILE_TYPE_DOC yields "WORD", so two labels differ from the constants' names.
		case FileManagerUtil.FILE_TYPE_XLS:
			return "EXCEL";
		default:
			return null;
		}
	}
}
