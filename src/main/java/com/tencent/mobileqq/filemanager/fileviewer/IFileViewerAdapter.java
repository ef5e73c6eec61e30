package com.tencent.mobileqq.filemanager.fileviewer;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;

/**
 * What a file viewer needs to know about the file it shows. One adapter wraps one file, most often
 * a FileManagerEntity; the viewers and the gallery read everything through it.
 * Some viewers name a member differently (getFileEntity for getEntity, getLocalPath,
 * getLocalFilePath and getApkPath for getFilePath, getFileId and getVideoKey for getUniqueId):
 * those names forward here.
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

	default String getApkPath()
	{
		return getFilePath();
	}

	/** The key the video player keeps the file's playback under. */
	default long getVideoKey()
	{
		return getUniqueId();
	}

	default long getFileId()
	{
		return getUniqueId();
	}

	/** The entity's operation type (FileManagerEntity.nOpType): whether it is sent or received. */
	default int getTransferType()
	{
		FileManagerEntity e = getEntity();
		return e == null ? -1 : e.nOpType;
	}

	/** The status of the file's last transfer (the FileManagerEntity status values). */
	default int getOperationStatus()
	{
		return getFileStatus();
	}

	/** 1 when the file is shown from the chat or cloud it lies in, 0 when from a path on this device. */
	default int getBrowseMode()
	{
		return getCloudType() == 3 ? 0 : 1;
	}

	/** 1 when the file is held by the offline or cloud store, else 0. */
	default int getCloudState()
	{
		int cloudType = getCloudType();
		return cloudType == 1 || cloudType == 2 ? 1 : 0;
	}

	/** The discussion the file was sent in (its peer uin when the peer type is 3000), else null. */
	default String getDiscussionId()
	{
		FileManagerEntity e = getEntity();
		return e != null && e.peerType == 3000 ? e.peerUin : null;
	}

	/** The id of the offline file on the server. */
	default String getOfflineFileId()
	{
		FileManagerEntity e = getEntity();
		return e == null ? null : e.Uuid;
	}

	default String getVelneLiaFileId()
	{
		FileManagerEntity e = getEntity();
		return e == null ? null : e.VelneLiaFileId;
	}

	/** The file as the cloud store lists it, taken from the entity; null without an entity. */
	default VelneLiaFileInfo getVelneLiaFileInfo()
	{
		FileManagerEntity e = getEntity();
		if (e == null)
		{
			return null;
		}
		VelneLiaFileInfo info = new VelneLiaFileInfo();
		info.fileId = e.VelneLiaFileId;
		info.dirKey = e.VelneLiaDirKey;
		info.fileName = e.fileName;
		info.fileSize = e.fileSize;
		info.fileTime = e.srvTime;
		info.localPath = e.strFilePath;
		info.localThumbPath = e.strThumbPath;
		return info;
	}

	/** What an upload that stopped resumes from: the file's entity. */
	default FileManagerEntity getUploadInfo()
	{
		return getEntity();
	}
}
