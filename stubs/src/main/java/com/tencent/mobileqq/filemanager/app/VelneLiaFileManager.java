// Stands in for the client of the cloud drive's file service, a server that is not rebuilt: every
// request is answered the way the file lists handle a failed one.
package com.tencent.mobileqq.filemanager.app;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

/**
 * Asks the cloud drive for the account's files. The answers go to the FMObservers of the notify
 * center given (FMObserver.TYPE_CLOUD_LIST, or TYPE_CLOUD_LIST_ERROR with an error code, a message
 * and the category asked for). There is no cloud service here: each answer is a failure.
 */
public class VelneLiaFileManager {
	private static final String TAG = "VelneLiaFileManager";
	private final FileManagerNotifyCenter notifyCenter;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public VelneLiaFileManager(FileManagerNotifyCenter notifyCenter) {
		this.notifyCenter = notifyCenter;
	}

	/** Asks for a page (0 is the first) of the files of a category ("picture", "document", ...). */
	public void requestFileList(final String category, int page) {
		QLog.d(TAG, QLog.CLR, "no cloud file service for the list of " + category + ", page " + page);
		handler.post(new Runnable() {
			@Override
			public void run() {
				notifyCenter.notify(FMObserver.TYPE_CLOUD_LIST_ERROR, Integer.valueOf(FromServiceMsg.RESULT_FAIL), "cloud file service unavailable", category);
			}
		});
	}

	/** Asks the cloud to delete a file; the answer is a TYPE_FILE_OP_ERROR (file id, name, code, message). */
	public void deleteFile(final VelneLiaFileInfo info) {
		if (info == null) {
			return;
		}
		QLog.d(TAG, QLog.CLR, "no cloud file service to delete " + info.fileId);
		handler.post(new Runnable() {
			@Override
			public void run() {
				notifyCenter.notify(FMObserver.TYPE_FILE_OP_ERROR, info.fileId, info.fileName, Integer.valueOf(FromServiceMsg.RESULT_FAIL), "cloud file service unavailable", Boolean.TRUE);
			}
		});
	}

	/**
	 * Asks the cloud to keep a copy of a file record's file; the answer is a TYPE_FILE_OP_ERROR (file
	 * id, name, code, message).
	 */
	public void saveToCloud(final com.tencent.mobileqq.filemanager.data.FileManagerEntity entity) {
		if (entity == null) {
			return;
		}
		QLog.d(TAG, QLog.CLR, "no cloud file service to save " + entity.fileName);
		handler.post(new Runnable() {
			@Override
			public void run() {
				notifyCenter.notify(FMObserver.TYPE_FILE_OP_ERROR, entity.VelneLiaFileId, entity.fileName, Integer.valueOf(FromServiceMsg.RESULT_FAIL), "cloud file service unavailable", Boolean.FALSE);
			}
		});
	}

	/**
	 * The local path of the thumbnail of a cloud picture, when it is on the device; null otherwise
	 * (it would have to come from the cloud, which is not here).
	 */
	public String getImageThumbPath(String fileId, String thumbUrl, int size, VelneLiaFileInfo info) {
		return localThumb(info);
	}

	/** As getImageThumbPath, for the first frame of a cloud video. */
	public String getVideoThumbPath(String fileId, String thumbUrl, int size, VelneLiaFileInfo info) {
		return localThumb(info);
	}

	private static String localThumb(VelneLiaFileInfo info) {
		if (info == null || info.localThumbPath == null) {
			return null;
		}
		return new File(info.localThumbPath).exists() ? info.localThumbPath : null;
	}
}
