// Stands in for the client of the offline file service and the cloud drive's list and delete
// requests, servers that are not rebuilt: every request is answered the way the file lists handle
// a failed one (cloud requests go to the cloud drive's stand-in, VelneLiaFileManager).
package com.tencent.mobileqq.filemanager.app;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.OfflineFileInfo;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.QLog;

/**
 * Loads pages of the account's offline files and cloud drive files for the cloud file browser, and
 * the cloud drive's file counts for the cloud categories screen.
 * The answers go to the FMObservers of the notify center (TYPE_OFFLINE_LIST_ERROR with a code and
 * a message; the cloud drive's answers as VelneLiaFileManager gives them).
 */
public class FileManagerEngine {
	private static final String TAG = "FileManagerEngine";
	private final FileManagerNotifyCenter notifyCenter;
	private final VelneLiaFileManager velneLiaFileManager;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public FileManagerEngine(FileManagerNotifyCenter notifyCenter, VelneLiaFileManager velneLiaFileManager) {
		this.notifyCenter = notifyCenter;
		this.velneLiaFileManager = velneLiaFileManager;
	}

	/** Asks for count offline files of a kind (1: received) from offset on. */
	public void loadOfflineFileList(int type, int offset, int count) {
		QLog.d(TAG, QLog.CLR, "no offline file service for the list of type " + type + " from " + offset);
		handler.post(new Runnable() {
			@Override
			public void run() {
				notifyCenter.notify(FMObserver.TYPE_OFFLINE_LIST_ERROR, Integer.valueOf(FromServiceMsg.RESULT_FAIL), "offline file service unavailable");
			}
		});
	}

	/** Asks for count cloud drive files of a category from offset on (pages of count files). */
	public void loadVelneLiaFileList(String categoryId, int offset, int count, long timestamp) {
		this.velneLiaFileManager.requestFileList(categoryId, count > 0 ? offset / count : 0);
	}

	/**
	 * Asks the cloud drive how many files of each kind it holds; the answer is a
	 * TYPE_CLASSIFICATION_ERROR (code, message).
	 */
	public void loadClassifications() {
		QLog.d(TAG, QLog.CLR, "no cloud file service for the file counts");
		handler.post(new Runnable() {
			@Override
			public void run() {
				notifyCenter.notify(FMObserver.TYPE_CLASSIFICATION_ERROR, Integer.valueOf(FromServiceMsg.RESULT_FAIL), "cloud file service unavailable");
			}
		});
	}

	/** Asks the offline file service to delete a file; the answer is a TYPE_FILE_OP_ERROR. */
	public void deleteOfflineFile(final OfflineFileInfo info) {
		if (info == null) {
			return;
		}
		QLog.d(TAG, QLog.CLR, "no offline file service to delete " + info.uuid);
		handler.post(new Runnable() {
			@Override
			public void run() {
				notifyCenter.notify(FMObserver.TYPE_FILE_OP_ERROR, info.uuid, info.fileName, Integer.valueOf(FromServiceMsg.RESULT_FAIL), "offline file service unavailable", Boolean.TRUE);
			}
		});
	}

	/** Asks the cloud drive to delete a file (see VelneLiaFileManager.deleteFile). */
	public void deleteVelneLiaFile(VelneLiaFileInfo info) {
		this.velneLiaFileManager.deleteFile(info);
	}

	private FileManager fileManager;

	/** The records of file sessions that the transfer requests below act on. */
	public void setFileManager(FileManager fileManager) {
		this.fileManager = fileManager;
	}

	/**
	 * The path of the thumbnail (of a size kind) of the offline picture uuid when it is on the phone;
	 * else asks for it (the answer is a TYPE_THUMB_DOWNLOADED) and gives null.
	 */
	public String getOfflineThumb(String uuid, int size, boolean send, FileManagerEntity entity) {
		if (entity != null && FileUtil.fileExistsAndNotEmpty(entity.strThumbPath)) {
			return entity.strThumbPath;
		}
		if (this.fileManager != null) {
			this.fileManager.requestOfflineThumbnail(uuid, size, send, entity);
		}
		return null;
	}

	/** As getOfflineThumb, for the cloud drive picture fileId (named fileName). */
	public String getVelneliaThumb(String fileId, String fileName, int size, FileManagerEntity entity) {
		if (entity != null && FileUtil.fileExistsAndNotEmpty(entity.strThumbPath)) {
			return entity.strThumbPath;
		}
		if (this.fileManager != null) {
			this.fileManager.requestVelneliaThumbnail(fileId, fileName, size, entity);
		}
		return null;
	}

	/** Asks the offline file service to delete the offline file uuid (named fileName) of peerUin. */
	public void deleteOfflineFile(String peerUin, String fileName, String uuid, boolean send) {
		OfflineFileInfo info = new OfflineFileInfo();
		info.peerUin = peerUin;
		info.fileName = fileName;
		info.uuid = uuid;
		info.isSent = send;
		deleteOfflineFile(info);
	}

	/** Asks the cloud drive to delete the file fileId (named fileName). */
	public void deleteVelneliaFile(String fileId, int srcType, String fileName) {
		VelneLiaFileInfo info = new VelneLiaFileInfo();
		info.fileId = fileId;
		info.fileName = fileName;
		deleteVelneLiaFile(info);
	}

	/**
	 * Asks the cloud drive to keep the file at path on the phone; the answer is a
	 * TYPE_FILE_OP_ERROR.
	 */
	public void saveLocalFile(final String path, String account, int type, boolean send) {
		QLog.d(TAG, QLog.CLR, "no cloud file service to save " + path);
		answerSaveFailed(path, path == null ? null : new java.io.File(path).getName());
	}

	/** Asks the cloud drive to keep the file of a record; the answer is a TYPE_FILE_OP_ERROR. */
	public void saveEntityFile(FileManagerEntity entity, String account) {
		if (entity == null) {
			return;
		}
		QLog.d(TAG, QLog.CLR, "no cloud file service to save " + entity.fileName);
		answerSaveFailed(entity.Uuid, entity.fileName);
	}

	private void answerSaveFailed(final String fileId, final String name) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				notifyCenter.notify(FMObserver.TYPE_FILE_OP_ERROR, fileId, name, Integer.valueOf(FromServiceMsg.RESULT_FAIL), "cloud file service unavailable", Boolean.FALSE);
			}
		});
	}

	/** Fetches the file of the record of session sessionId (see FileManager.sendFile). */
	public void recvFile(long sessionId, long uniseq, String peerUin, int peerType, int type) {
		if (this.fileManager != null) {
			this.fileManager.sendFile(this.fileManager.queryBySessionId(sessionId));
		}
	}

	/** Starts the suspended transfer of the record of session sessionId again. */
	public void resume(long sessionId) {
		if (this.fileManager != null) {
			this.fileManager.sendFile(this.fileManager.queryBySessionId(sessionId));
		}
	}

	/** Stops the running transfer of the record of session sessionId. */
	public void cancel(long sessionId) {
		if (this.fileManager != null) {
			this.fileManager.cancelTransfer(this.fileManager.queryBySessionId(sessionId));
		}
	}

	/** Drops the answers not yet handed to the screens (a closing screen no longer wants them). */
	public void cancelPendingTasks() {
		handler.removeCallbacksAndMessages(null);
	}

	/** The stand-in keeps no thumbnails or pages between requests, so there is nothing to clear. */
	public void clearCache() {
	}
}
