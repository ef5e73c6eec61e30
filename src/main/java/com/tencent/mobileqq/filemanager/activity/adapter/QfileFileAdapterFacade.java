package com.tencent.mobileqq.filemanager.activity.adapter;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;

/**
 * What the file lists' adapters share for drawing a file row's picture: a picture or APK on the
 * device shows as its own thumbnail, any other file as the icon of its type.
 */
public class QfileFileAdapterFacade
{
	/**
	 * Shows the file at pathOrName: its thumbnail when it is a picture or APK on the device,
	 * otherwise the icon of fileType (FileManagerUtil.FILE_TYPE_..., or -1 to tell it from the name).
	 */
	public static void loadFileImage(AsyncImageView view, String pathOrName, int fileType)
	{
		FileManagerUtil.setIconByType(view, pathOrName, fileType);
	}

	/** Shows the icon of the file's type; fileType -1 takes the type from the name. */
	public static void bindIcon(AsyncImageView view, String fileName, int fileType)
	{
		if (view == null) {
			return;
		}
		int type = (fileType == FileManagerUtil.FILE_TYPE_UNKNOWN) ? FileManagerUtil.getFileType(fileName) : fileType;
		view.setImageResource(FileManagerUtil.getIconResIdByType(type));
	}
}
