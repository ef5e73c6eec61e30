package com.tencent.mobileqq.filemanager.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.app.FileManager;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * What the bottom bar of a file assistant screen (BaseFileAssistantActivity.getFileOperator) does
 * to the recent files the user picked (FMDataCache): send them on, send them to the account's
 * computer, open, download or delete them. Sending and opening need the file on the phone; a
 * picked file that is not there is left out.
 */
public class FileOperator {
	private final BaseFileAssistantActivity activity;

	public FileOperator(BaseFileAssistantActivity activity) {
		this.activity = activity;
	}

	private List<FileManagerEntity> picked() {
		return FMDataCache.getSelectedRecentFiles();
	}

	/** The first picked file that is on the phone, or null. */
	private FileManagerEntity firstLocal() {
		for (FileManagerEntity e : picked()) {
			if (FileUtil.fileExists(e.getFilePath())) {
				return e;
			}
		}
		return null;
	}

	/** Sends the first picked file on the phone to an app the user chooses. */
	public void forward() {
		FileManagerEntity e = firstLocal();
		if (e == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("*/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(e.getFilePath())));
		try {
			this.activity.startActivity(Intent.createChooser(intent, e.fileName));
		} catch (ActivityNotFoundException ex) {
			// no app takes files: nothing is sent
		}
	}

	/**
	 * Saves the picked files to the cloud drive; the drive answers each one to the screens
	 * (FMObserver.TYPE_FILE_OP / TYPE_FILE_OP_ERROR).
	 */
	public void saveToVelnelia() {
		QQAppInterface app = this.activity.app;
		if (app == null) {
			return;
		}
		for (FileManagerEntity e : picked()) {
			app.getVelneLiaFileManager().saveToCloud(e);
		}
	}

	/** Sends the picked files on the phone to the account's computer over the data line. */
	public void sendToPc() {
		QQAppInterface app = this.activity.app;
		if (app == null) {
			return;
		}
		DataLineHandler handler = (DataLineHandler) app.getBusinessHandler(8);
		for (FileManagerEntity e : picked()) {
			String path = e.getFilePath();
			if (!FileUtil.fileExists(path)) {
				continue;
			}
			DataLineHandler.EFILETYPE type = DataLineHandler.EFILETYPE.FILE_TYPE_FILE;
			int fileType = FileManagerUtil.getFileType(e.fileName);
			if (fileType == FileManagerUtil.FILE_TYPE_IMAGE) {
				type = DataLineHandler.EFILETYPE.FILE_TYPE_IMAGE;
			} else if (fileType == FileManagerUtil.FILE_TYPE_VIDEO) {
				type = DataLineHandler.EFILETYPE.FILE_TYPE_VIDEO;
			}
			handler.sendFile(path, e.strThumbPath, type.ordinal(), FileManagerUtil.newSessionId(), 0, 0, 0, false);
		}
		clearPicked();
	}

	/** Deletes the records of the picked files (the files on the phone stay); the lists load again. */
	public void delete() {
		QQAppInterface app = this.activity.app;
		if (app == null) {
			return;
		}
		FileManager fm = app.getFileManager();
		for (FileManagerEntity e : picked()) {
			fm.deleteBySessionId(e.nSessionId);
		}
		clearPicked();
		app.getFileManagerNotifyCenter().notify(FMObserver.TYPE_REFRESH);
	}

	/** Opens the first picked file on the phone with another app. */
	public void openWith() {
		FileManagerEntity e = firstLocal();
		if (e != null) {
			FileManagerUtil.openFileWithOtherApp(this.activity, e.getFilePath());
		}
	}

	/**
	 * Downloads the picked files that are not on the phone. They come from the offline-file and
	 * cloud services, which are not part of the app: each download ends as a failed one (status 0,
	 * told to the screens as code 12).
	 */
	public void download() {
		QQAppInterface app = this.activity.app;
		if (app == null) {
			return;
		}
		FileManager fm = app.getFileManager();
		for (FileManagerEntity e : picked()) {
			if (FileUtil.fileExists(e.getFilePath())) {
				continue;
			}
			e.status = 0;
			fm.updateEntity(e);
			fm.notifyUi(e.uniseq, e.nSessionId, e.peerUin, e.peerType, 12, null, -1, "file service unavailable");
		}
	}

	/** The other actions, in a list to choose from. */
	public void showMore() {
		final String[] items = { "用其他应用打开", "发送到电脑", "存到云端", "删除" };
		new AlertDialog.Builder(this.activity).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					openWith();
					break;
				case 1:
					sendToPc();
					break;
				case 2:
					saveToVelnelia();
					break;
				default:
					delete();
					break;
				}
			}
		}).show();
	}

	private void clearPicked() {
		for (FileManagerEntity e : picked()) {
			FMDataCache.removeSelected(e);
		}
		this.activity.refreshSendBar();
	}
}
