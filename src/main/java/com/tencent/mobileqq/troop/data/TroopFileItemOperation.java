package com.tencent.mobileqq.troop.data;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;

import java.io.File;
import java.util.UUID;

/**
 * What can be done to one file of a troop: open it, fetch it, resume or stop its transfer, delete
 * it. The row listeners extend it; the views carry the TroopFileEntry as their tag.
 */
public class TroopFileItemOperation {
	public long troopUin;
	public QQAppInterface app;
	public Activity activity;

	public TroopFileItemOperation(long troopUin, QQAppInterface app, Activity activity) {
		this.troopUin = troopUin;
		this.app = app;
		this.activity = activity;
	}

	protected TroopFileTransferManager transferManager() {
		return TroopFileTransferManager.getMgrByTroopUin(app, troopUin);
	}

	/** The file of the entry the view carries as its tag, or null. */
	public TroopFileInfo getFileInfo(View view) {
		if (view == null) {
			return null;
		}
		Object tag = view.getTag();
		if (tag instanceof TroopFileEntry) {
			return ((TroopFileEntry) tag).getInfo();
		}
		if (tag instanceof TroopFileInfo) {
			return (TroopFileInfo) tag;
		}
		return null;
	}

	/** Opens the copy on this device with an app that shows its type; without one, fetches it. */
	public void onLocalFileClick(TroopFileInfo info) {
		if (info.localFile == null || !new File(info.localFile).exists()) {
			onRemoteFileClick(info);
			return;
		}
		String ext = FileUtil.getExtension(info.fileName);
		if (ext != null && ext.startsWith(".")) {
			ext = ext.substring(1);
		}
		String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(info.localFile)), mime == null ? "*/*" : mime);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// nothing on the device opens this type
		}
	}

	/** A file not yet here: a stopped download goes on, anything else starts one. */
	public void onRemoteFileClick(TroopFileInfo info) {
		switch (info.status) {
		case DOWNLOADING:
			break;
		case DOWNLOAD_SUSPEND:
		case DOWNLOAD_INTERRUPT:
			resumeDownload(info.fileId);
			break;
		default:
			download(info.filePath, info.fileName, info.fileSize, info.busId);
			break;
		}
	}

	/** Another member's upload still running: nothing to fetch yet. */
	public void onOtherUploadingClick(TroopFileInfo info) {
	}

	public void resumeDownload(UUID id) {
		transferManager().resumeDownload(id);
	}

	public void stopDownload(UUID id) {
		transferManager().stopDownload(id);
	}

	public void resumeUpload(UUID id) {
		transferManager().resumeUpload(id);
	}

	public void stopUpload(UUID id) {
		transferManager().stopUpload(id);
	}

	public void download(String filePath, String fileName, long fileSize, int busId) {
		transferManager().startDownload(filePath, fileName, fileSize, busId);
	}

	public void downloadFile(String filePath, String fileName, long fileSize, int busId) {
		download(filePath, fileName, fileSize, busId);
	}

	/** A file inside a troop zip is fetched like the zip's own files, by its path and name. */
	public void downloadZipInnerFile(FileManagerEntity entity) {
		download(entity.strTroopFilePath, entity.fileName, entity.fileSize, entity.busId);
	}

	public void deleteFile(TroopFileInfo info) {
		if (info != null) {
			transferManager().deleteFile(info.fileId);
		}
	}
}
