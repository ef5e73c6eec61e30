package com.tencent.mobileqq.troop.utils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.data.TroopFileInfo;
import com.tencent.mobileqq.troop.data.TroopFileInfo$StatusEnum;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Sends and fetches the files of one troop. The troop file server is not part of this build:
 * a transfer that has to reach it stops as interrupted, the state the list shows with a retry.
 */
public class TroopFileTransferManager {
	/** One manager per troop uin (Long); readers lock on the class. */
	public static final Map managers = new HashMap();

	public final QQAppInterface app;
	public final long troopUin;
	private final TroopFileManager fileManager;

	private TroopFileTransferManager(QQAppInterface app, long troopUin) {
		this.app = app;
		this.troopUin = troopUin;
		this.fileManager = TroopFileManager.getMgrByTroopUin(app, troopUin);
	}

	public static TroopFileTransferManager getMgrByTroopUin(QQAppInterface app, long troopUin) {
		synchronized (TroopFileTransferManager.class) {
			TroopFileTransferManager m = (TroopFileTransferManager) managers.get(troopUin);
			if (m == null) {
				m = new TroopFileTransferManager(app, troopUin);
				managers.put(troopUin, m);
			}
			return m;
		}
	}

	public static TroopFileTransferManager getInstance(QQAppInterface app, long troopUin) {
		return getMgrByTroopUin(app, troopUin);
	}

	/** Files of this troop that this device is still sending. */
	public int getUploadingCount() {
		int count = 0;
		for (Object o : fileManager.getFileList()) {
			TroopFileInfo info = (TroopFileInfo) o;
			if (info.status == TroopFileInfo$StatusEnum.SCANNING || info.status == TroopFileInfo$StatusEnum.UPLOADING
					|| info.status == TroopFileInfo$StatusEnum.UPLOAD_SUSPEND) {
				count++;
			}
		}
		return count;
	}

	public void uploadFiles(List<String> paths, boolean fromForward) {
		if (paths == null) {
			return;
		}
		for (String path : paths) {
			if (path == null) {
				continue;
			}
			File f = new File(path);
			TroopFileInfo info = new TroopFileInfo();
			info.fileName = f.getName();
			info.fileSize = f.length();
			info.localFile = path;
			info.uploadTime = System.currentTimeMillis() / 1000L;
			info.isNewFile = true;
			info.status = TroopFileInfo$StatusEnum.SCANNING;
			if (app != null) {
				try {
					info.uploaderUin = (int) Long.parseLong(app.getCurrentAccountUin());
				} catch (NumberFormatException e) {
					info.uploaderUin = 0;
				}
			}
			fileManager.addFile(info);
			fileManager.notifyStatusChanged(info);
			setStatus(info, TroopFileInfo$StatusEnum.UPLOAD_INTERRUPT);
		}
	}

	/**
	 * Tells the list again about every file still in transfer, so its progress shows; the file
	 * screen calls this from a timer thread.
	 */
	public void refresh() {
		for (Object o : fileManager.getFileList()) {
			TroopFileInfo info = (TroopFileInfo) o;
			if (info.status == TroopFileInfo$StatusEnum.SCANNING || info.status == TroopFileInfo$StatusEnum.UPLOADING
					|| info.status == TroopFileInfo$StatusEnum.OTHER_UPLOADING || info.status == TroopFileInfo$StatusEnum.DOWNLOADING) {
				fileManager.notifyStatusChanged(info);
			}
		}
	}

	/** A local image stands as its own thumbnail; others need the server, which has none here. */
	public void fetchThumbnail(UUID id) {
		TroopFileInfo info = fileManager.getFileInfo(id);
		if (info == null || info.thumbnailPath != null || info.localFile == null) {
			return;
		}
		String name = info.fileName == null ? "" : info.fileName.toLowerCase();
		if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")
				|| name.endsWith(".bmp")) && new File(info.localFile).exists()) {
			info.thumbnailPath = info.localFile;
			fileManager.notifyStatusChanged(info);
		}
	}

	public void startDownload(String filePath, String fileName, long fileSize, int busId) {
		TroopFileInfo info = null;
		for (Object o : fileManager.getFileList()) {
			TroopFileInfo i = (TroopFileInfo) o;
			if (filePath != null && filePath.equals(i.filePath)) {
				info = i;
				break;
			}
		}
		if (info == null) {
			info = new TroopFileInfo();
			info.filePath = filePath;
			info.fileName = fileName;
			info.fileSize = fileSize;
			info.busId = busId;
			fileManager.addFile(info);
		}
		download(info);
	}

	public void resumeDownload(UUID id) {
		TroopFileInfo info = fileManager.getFileInfo(id);
		if (info != null) {
			download(info);
		}
	}

	public void stopDownload(UUID id) {
		TroopFileInfo info = fileManager.getFileInfo(id);
		if (info != null && info.status == TroopFileInfo$StatusEnum.DOWNLOADING) {
			setStatus(info, TroopFileInfo$StatusEnum.DOWNLOAD_SUSPEND);
		}
	}

	public void resumeUpload(UUID id) {
		TroopFileInfo info = fileManager.getFileInfo(id);
		if (info != null) {
			setStatus(info, TroopFileInfo$StatusEnum.UPLOADING);
			setStatus(info, TroopFileInfo$StatusEnum.UPLOAD_INTERRUPT);
		}
	}

	public void stopUpload(UUID id) {
		TroopFileInfo info = fileManager.getFileInfo(id);
		if (info != null && TroopFileInfo$StatusEnum.isUploadingStatus(info.status)) {
			setStatus(info, TroopFileInfo$StatusEnum.UPLOAD_SUSPEND);
		}
	}

	/** Drops the file from this troop's list on this device. */
	public void deleteFile(UUID id) {
		TroopFileInfo info = fileManager.getFileInfo(id);
		if (info != null) {
			info.status = TroopFileInfo$StatusEnum.DELETED;
			fileManager.removeFile(info);
		}
	}

	/** A file already on this device is done at once; otherwise the server is needed. */
	private void download(TroopFileInfo info) {
		if (info.localFile != null && new File(info.localFile).exists()) {
			info.transferredSize = info.fileSize;
			setStatus(info, TroopFileInfo$StatusEnum.DOWNLOADED);
			return;
		}
		setStatus(info, TroopFileInfo$StatusEnum.DOWNLOADING);
		setStatus(info, TroopFileInfo$StatusEnum.DOWNLOAD_INTERRUPT);
	}

	private void setStatus(TroopFileInfo info, TroopFileInfo$StatusEnum status) {
		info.status = status;
		fileManager.notifyStatusChanged(info);
	}
}
