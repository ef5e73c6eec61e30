package com.tencent.mobileqq.filemanager.activity.fileviewer.base;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.activity.fileviewer.qfile.QfileFileViewerActivity;
import com.tencent.mobileqq.filemanager.data.FMConstants;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

/**
 * Opens a file that is on the phone in the file viewer screen (QfileFileViewerActivity).
 */
public class FileViewerFacade
{
	public static void openFile(Activity activity, QQAppInterface app, String filePath, String fileName)
	{
		if ((activity == null) || (filePath == null)) {
			return;
		}
		ForwardFileInfo info = new ForwardFileInfo();
		info.setType(10000);
		info.setCloudType(FMConstants.CLOUD_TYPE_LOCAL);
		info.setLocalPath(filePath);
		info.setFileName(fileName != null ? fileName : FileManagerUtil.getFileName(filePath));
		info.setFileSize(FileManagerUtil.getFileSize(filePath));
		Intent intent = new Intent();
		intent.setClass(activity, QfileFileViewerActivity.class);
		intent.putExtra("fileinfo", info);
		activity.startActivity(intent);
	}

	/** Other callers say viewFile; it means openFile. */
	public static void viewFile(Activity activity, QQAppInterface app, String filePath, String fileName)
	{
		openFile(activity, app, filePath, fileName);
	}
}
