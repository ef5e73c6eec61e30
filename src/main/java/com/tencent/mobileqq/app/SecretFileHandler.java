package com.tencent.mobileqq.app;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransFileController;
import com.tencent.qphone.base.util.QLog;

/**
 * The transfers of the secret (burn-after-reading) file messages: the upload of a file sent to one
 * or several friends, the download of a received one and the report of what became of it. The
 * files go through the message service (its picture store), so an upload or a download ends at
 * once as failed, the way the transfer controller ends such transfers: the bubbles are told through
 * the transfer handlers (secret status 0, send failed, or 6, download failed) and the message keeps
 * that status.
 */
public class SecretFileHandler extends BusinessHandler {
	/** The command that tells the server what became of a secret file (the project's own name). */
	public static final String CMD_REPORT_STATUS = "secretfile.reportStatus";
	/** Secret file status of a file whose sending failed. */
	private static final int STATUS_SEND_FAILED = 0;
	/** Secret file status of a file whose download failed. */
	private static final int STATUS_DOWNLOAD_FAILED = 6;

	/**
	 * The copies of a file sent to several friends: "friendUin_uniseq" of each copy, to the friend
	 * uin and uniseq (joined) of the first copy, whose upload carries them all.
	 */
	public final Map<String, String> sendingMap = new ConcurrentHashMap<String, String>();

	public SecretFileHandler(QQAppInterface app) {
		super(app);
	}

	/**
	 * Uploads the (encrypted) file of the message uniseq to friendUin, for it and for every copy that
	 * sendingMap points at it. The upload ends at once as failed: each message is marked failed.
	 */
	public void sendFile(int uinType, String senderUin, String friendUin, String localPath, long uniseq, int blockSize,
			int timeout, byte[] encryptKey, String fileKey) {
		if (QLog.isColorLevel()) {
			QLog.d(SecretFileContents.TAG, 2, "upload secretfile uniseq:" + uniseq + ",frienduin:" + friendUin + ",fileKey:" + fileKey);
		}
		String upload = friendUin + uniseq;
		List<String> copies = new ArrayList<String>();
		for (Map.Entry<String, String> e : sendingMap.entrySet()) {
			if (upload.equals(e.getValue())) {
				copies.add(e.getKey());
			}
		}
		if (copies.isEmpty()) {
			copies.add(friendUin + "_" + uniseq);
		}
		for (String copy : copies) {
			sendingMap.remove(copy);
			int sep = copy.lastIndexOf('_');
			String uin = copy.substring(0, sep);
			long seq = Long.parseLong(copy.substring(sep + 1));
			FileMsg msg = new FileMsg(localPath, FileMsg.TYPE_SEND);
			msg.uin = uin;
			msg.friendUin = uin;
			msg.uniseq = seq;
			msg.fileKey = fileKey;
			msg.fileType = 4; // a secret file's transfer, as the chat screen takes it
			transfers().notifyHandlers(SecretFileHandler.class, FileMsg.STATUS_SEND_START, msg);
			setStatus(uin, uinType, seq, STATUS_SEND_FAILED);
			app.getMessageFacade().updateSendState(uin, uinType, seq, MessageHandler.EXTRA_FLAG_SEND_FAILED, 0);
			transfers().notifyHandlers(SecretFileHandler.class, FileMsg.STATUS_SEND_ERROR, msg);
		}
	}

	/** Whether the file of the message uniseq with friendUin is being downloaded. */
	public boolean isDownloading(String friendUin, long uniseq) {
		return transfers().findProcessor(friendUin, uniseq) != null;
	}

	/**
	 * Downloads the received file fileKey of the message uniseq with friendUin. The download ends at
	 * once as failed.
	 */
	public void downloadFile(String friendUin, int uinType, String fileKey, long uniseq, String uuid, boolean isAuto,
			int validTime, byte[] encryptKey) {
		if (QLog.isColorLevel()) {
			QLog.d(SecretFileContents.TAG, 2, "download secretfile uniseq:" + uniseq + ",frienduin:" + friendUin + ",fileKey:" + fileKey);
		}
		FileMsg msg = new FileMsg(null, FileMsg.TYPE_RECV);
		msg.uin = friendUin;
		msg.friendUin = friendUin;
		msg.uniseq = uniseq;
		msg.fileKey = fileKey;
		transfers().notifyHandlers(SecretFileHandler.class, FileMsg.STATUS_RECV_START, msg);
		setStatus(friendUin, uinType, uniseq, STATUS_DOWNLOAD_FAILED);
		transfers().notifyHandlers(SecretFileHandler.class, FileMsg.STATUS_RECV_ERROR, msg);
	}

	/** Tells the server the status of the secret file fileKey of the message uniseq with friendUin. */
	public void reportStatus(int uinType, String fileKey, String friendUin, long uniseq, int status) {
		request(CMD_REPORT_STATUS, -1, uinType, fileKey, friendUin, uniseq, status);
	}

	private TransFileController transfers() {
		return app.getTransFileController();
	}

	/** Writes status into the secret file info of the stored message uniseq, if it has one. */
	private void setStatus(String uin, int uinType, long uniseq, int status) {
		QQMessageFacade facade = app.getMessageFacade();
		MessageRecord r = facade == null ? null : facade.getMessageByUniseq(uin, uinType, uniseq);
		if (r == null || r.msgData == null) {
			return;
		}
		try {
			SecretFileInfo info = new SecretFileInfo(r.msgData);
			info.status = status;
			facade.updateMsgData(uin, uinType, uniseq, info.getBytes());
		} catch (IOException e) {
			QLog.e(SecretFileContents.TAG, QLog.USR, "bad secret file data of " + uniseq, e);
		}
	}
}
