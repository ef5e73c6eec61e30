package com.tencent.mobileqq.filemanager.app;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.io.File;
import java.util.List;

/**
 * The client of the cloud drive's file service: asks it, through the message service as the app's
 * other handlers do, for the account's files, to delete one or to keep a copy of one. The answers
 * go to the FMObservers of the file manager's notify center, on the UI thread: TYPE_CLOUD_LIST with
 * the files, or TYPE_CLOUD_LIST_ERROR with the service's code, its message and the category asked
 * for; TYPE_FILE_OP or TYPE_FILE_OP_ERROR (file id, name, code, message) for a delete or a save.
 */
public class VelneLiaFileManager extends BusinessHandler {
	static final String CMD_FILE_LIST = "CloudFileSvc.GetFileList";
	static final String CMD_DELETE = "CloudFileSvc.DeleteFile";
	static final String CMD_SAVE = "CloudFileSvc.SaveFile";
	private final FileManagerNotifyCenter notifyCenter;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	public VelneLiaFileManager(QQAppInterface app, FileManagerNotifyCenter notifyCenter) {
		super(app);
		this.notifyCenter = notifyCenter;
	}

	/** Asks for a page (0 is the first) of the files of a category ("picture", "document", ...). */
	public void requestFileList(String category, int page) {
		ToServiceMsg msg = createToServiceMsg(CMD_FILE_LIST);
		msg.extraData.putString("category", category);
		msg.extraData.putInt("page", page);
		send(msg);
	}

	/** Asks the cloud to delete a file. */
	public void deleteFile(VelneLiaFileInfo info) {
		if (info != null) {
			sendFileOp(CMD_DELETE, info.fileId, info.fileName, null, true);
		}
	}

	/** Asks the cloud to keep a copy of a file record's file. */
	public void saveToCloud(FileManagerEntity entity) {
		if (entity != null) {
			sendFileOp(CMD_SAVE, entity.VelneLiaFileId, entity.fileName, entity.strFilePath, false);
		}
	}

	/** Sends a delete or a save of the file fileId (named name; the file at path for a save). */
	void sendFileOp(String cmd, String fileId, String name, String path, boolean delete) {
		ToServiceMsg msg = createToServiceMsg(cmd);
		msg.extraData.putString("fileId", fileId);
		msg.extraData.putString("fileName", name);
		msg.extraData.putString("filePath", path);
		msg.extraData.putBoolean("delete", delete);
		send(msg);
	}

	/**
	 * The local path of the thumbnail of a cloud picture, when it is on the device; null otherwise
	 * (it would have to come from the cloud).
	 */
	public String getImageThumbPath(String fileId, String thumbUrl, int size, VelneLiaFileInfo info) {
		return localThumb(info);
	}

	/** As getImageThumbPath (the cloud tab's list asks by the file's name). */
	public String getThumbPath(String fileId, String fileName, int size, VelneLiaFileInfo info) {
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

	/** The service's answer: the files asked for, or how the request failed, told on the UI thread. */
	@Override
	public void onReceive(final ToServiceMsg req, final FromServiceMsg res, final Object data) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				tell(notifyCenter, req, res, data);
			}
		});
	}

	/** Tells the notify center the answer to a list request, or to a delete or save (also FileManagerEngine's). */
	@SuppressWarnings("unchecked")
	static void tell(FileManagerNotifyCenter center, ToServiceMsg req, FromServiceMsg res, Object data) {
		boolean ok = res != null && res.isSuccess();
		Integer code = Integer.valueOf(res == null ? FromServiceMsg.RESULT_FAIL : res.getResultCode());
		String message = res == null ? null : res.getBusinessFailMsg();
		String cmd = req.serviceCmd;
		if (CMD_FILE_LIST.equals(cmd)) {
			String category = req.extraData.getString("category");
			if (ok && data instanceof List) {
				List<VelneLiaFileInfo> files = (List<VelneLiaFileInfo>) data;
				// A page with files may have more after it (FileListObserver reads "has more"); an empty one ends the list.
				center.notify(FMObserver.TYPE_CLOUD_LIST, category, Boolean.valueOf(!files.isEmpty()),
						Integer.valueOf(req.extraData.getInt("page")), Long.valueOf(0L), files, Integer.valueOf(files.size()));
			} else {
				center.notify(FMObserver.TYPE_CLOUD_LIST_ERROR, code, message, category);
			}
		} else {
			String fileId = req.extraData.getString("fileId");
			String name = req.extraData.getString("fileName");
			if (ok) {
				center.notify(FMObserver.TYPE_FILE_OP, fileId, name, Boolean.TRUE);
			} else {
				center.notify(FMObserver.TYPE_FILE_OP_ERROR, fileId, name, code, message, Boolean.valueOf(req.extraData.getBoolean("delete")));
			}
		}
	}
}
