package com.tencent.mobileqq.filemanager.app;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.OfflineFileInfo;
import com.tencent.mobileqq.filemanager.data.VelneLiaClassificationType;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.io.File;
import java.util.List;

/**
 * The file manager's engine: loads pages of the account's offline files and cloud drive files for
 * the cloud file browser and the cloud drive's file counts for the cloud categories screen, deletes
 * and saves files, and starts, resumes and stops the transfers of file records. Its requests go
 * through the message service as the app's other handlers' do (the cloud drive's through
 * VelneLiaFileManager). The answers go to the FMObservers of the notify center on the UI thread:
 * TYPE_OFFLINE_LIST or TYPE_OFFLINE_LIST_ERROR (code, message), TYPE_CLASSIFICATION or
 * TYPE_CLASSIFICATION_ERROR (code, message), TYPE_FILE_OP or TYPE_FILE_OP_ERROR.
 */
public class FileManagerEngine extends BusinessHandler {
	static final String CMD_OFFLINE_LIST = "OfflineFileSvc.GetFileList";
	static final String CMD_OFFLINE_DELETE = "OfflineFileSvc.DeleteFile";
	static final String CMD_CLASSIFICATIONS = "CloudFileSvc.GetClassifications";
	static final String CMD_FORWARD = "CloudFileSvc.ForwardFile";
	private final FileManagerNotifyCenter notifyCenter;
	private final VelneLiaFileManager velneLiaFileManager;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public FileManagerEngine(QQAppInterface app, FileManagerNotifyCenter notifyCenter, VelneLiaFileManager velneLiaFileManager) {
		super(app);
		this.notifyCenter = notifyCenter;
		this.velneLiaFileManager = velneLiaFileManager;
	}

	/** Asks for count offline files of a kind (1: received) from offset on. */
	public void loadOfflineFileList(int type, int offset, int count) {
		ToServiceMsg msg = createToServiceMsg(CMD_OFFLINE_LIST);
		msg.extraData.putInt("type", type);
		msg.extraData.putInt("offset", offset);
		msg.extraData.putInt("count", count);
		send(msg);
	}

	/** Asks for count cloud drive files of a category from offset on (pages of count files). */
	public void loadVelneLiaFileList(String categoryId, int offset, int count, long timestamp) {
		this.velneLiaFileManager.requestFileList(categoryId, count > 0 ? offset / count : 0);
	}

	/** Asks the cloud drive how many files of each kind it holds. */
	public void loadClassifications() {
		send(createToServiceMsg(CMD_CLASSIFICATIONS));
	}

	/** Asks the offline file service to delete a file. */
	public void deleteOfflineFile(OfflineFileInfo info) {
		if (info == null) {
			return;
		}
		ToServiceMsg msg = createToServiceMsg(CMD_OFFLINE_DELETE);
		msg.extraData.putString("fileId", info.uuid);
		msg.extraData.putString("fileName", info.fileName);
		msg.extraData.putString("peerUin", info.peerUin);
		msg.extraData.putBoolean("send", info.isSent);
		msg.extraData.putBoolean("delete", true);
		send(msg);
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

	/** Asks the cloud drive to keep the file at path on the phone. */
	public void saveLocalFile(String path, String account, int type, boolean send) {
		this.velneLiaFileManager.sendFileOp(VelneLiaFileManager.CMD_SAVE, path, path == null ? null : new File(path).getName(), path, false);
	}

	/** Asks the cloud drive to keep the file of a record. */
	public void saveEntityFile(FileManagerEntity entity, String account) {
		if (entity != null) {
			this.velneLiaFileManager.sendFileOp(VelneLiaFileManager.CMD_SAVE, entity.Uuid, entity.fileName, entity.strFilePath, false);
		}
	}

	/**
	 * Asks the cloud drive to send its file fileId to toUin (a chat of uinType type); the answer is a
	 * TYPE_FILE_OP or TYPE_FILE_OP_ERROR, as for the drive's other file requests.
	 */
	public void forwardFile(String fileId, String toUin, int type, boolean send) {
		ToServiceMsg msg = createToServiceMsg(CMD_FORWARD);
		msg.extraData.putString("fileId", fileId);
		msg.extraData.putString("toUin", toUin);
		msg.extraData.putInt("uinType", type);
		msg.extraData.putBoolean("send", send);
		send(msg);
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

	/** Fetches the file of a cloud drive record (see FileManager.sendFile); its row shows it running. */
	public void startDownload(FileManagerEntity entity) {
		if (this.fileManager != null && entity != null) {
			entity.status = 2;
			this.fileManager.sendFile(entity);
		}
	}

	/** Suspends the running transfer of the record of session sessionId; resume starts it again. */
	public void pause(long sessionId) {
		cancel(sessionId);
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

	/** The engine keeps no thumbnails or pages between requests, so there is nothing to clear. */
	public void clearCache() {
	}

	/** The service's answer, told on the UI thread. */
	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(final ToServiceMsg req, final FromServiceMsg res, final Object data) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				boolean ok = res != null && res.isSuccess();
				Integer code = Integer.valueOf(res == null ? FromServiceMsg.RESULT_FAIL : res.getResultCode());
				String message = res == null ? null : res.getBusinessFailMsg();
				if (CMD_OFFLINE_LIST.equals(req.serviceCmd)) {
					if (ok && data instanceof List) {
						List<OfflineFileInfo> files = (List<OfflineFileInfo>) data;
						notifyCenter.notify(FMObserver.TYPE_OFFLINE_LIST, Boolean.valueOf(files.size() < req.extraData.getInt("count")), files);
					} else {
						notifyCenter.notify(FMObserver.TYPE_OFFLINE_LIST_ERROR, code, message);
					}
				} else if (CMD_CLASSIFICATIONS.equals(req.serviceCmd)) {
					if (ok && data instanceof List) {
						notifyCenter.notify(FMObserver.TYPE_CLASSIFICATION, (List<VelneLiaClassificationType>) data);
					} else {
						notifyCenter.notify(FMObserver.TYPE_CLASSIFICATION_ERROR, code, message);
					}
				} else {
					VelneLiaFileManager.tell(notifyCenter, req, res, data);
				}
			}
		});
	}
}
