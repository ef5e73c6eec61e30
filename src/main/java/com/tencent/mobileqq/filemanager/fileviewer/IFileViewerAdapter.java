package com.tencent.mobileqq.filemanager.fileviewer;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

/**
 * What a file viewer needs to know about the file it shows. One adapter wraps one file, most often
 * a FileManagerEntity; the viewers and the gallery read everything through it.
 * Some viewers name a member differently (getFileEntity for getEntity, getLocalPath and
 * getLocalFilePath for getFilePath): those names forward here.
 */
public interface IFileViewerAdapter
{
	FileManagerEntity getEntity();

	default FileManagerEntity getFileEntity()
	{
		return getEntity();
	}

	String getFileName();

	String getFilePath();

	default String getLocalPath()
	{
		return getFilePath();
	}

	default String getLocalFilePath()
	{
		return getFilePath();
	}

	long getFileSize();

	int getFileType();

	/** Transfer status of the file (the FileManagerEntity status values, 16 = invalid). */
	int getFileStatus();

	default int getStatusCode()
	{
		return getFileStatus();
	}

	default int getDownloadState()
	{
		return getFileStatus();
	}

	/** Peer type of the chat the file comes from: 1 troop, 6000 dataline, else C2C / discussion. */
	int getPeerType();

	int getCloudType();

	int getSourceType();

	default int getSubType()
	{
		return -1;
	}

	default int getProtocolType()
	{
		return getCloudType();
	}

	default int getTransferState()
	{
		return getFileStatus();
	}

	default int getViewType()
	{
		return 0;
	}

	long getUniqueId();

	default String getDescription()
	{
		return null;
	}

	default String getTips()
	{
		return null;
	}

	String getRemoteUrl();

	default String getAsyncImageUrl()
	{
		return getRemoteUrl();
	}

	default String getApkIconUrl()
	{
		return getFilePath();
	}

	default boolean isAutoPlay()
	{
		return false;
	}

	void setUrl(String url);

	void setStatus(int status);
}
