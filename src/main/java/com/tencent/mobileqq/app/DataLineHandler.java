package com.tencent.mobileqq.app;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import MessageSvcPack.SvcGetMsgInfo;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The data line business: sends files and texts between the account's phone and its computer.
 * The callers build their requests through newRequest and send them with sendRequest; each answer
 * tells the DataLineObservers.
 */
public class DataLineHandler extends BusinessHandler {
	/** The kinds of file the data line sends. */
	public enum EFILETYPE {
		FILE_TYPE_IMAGE, FILE_TYPE_VIDEO, FILE_TYPE_FILE
	}

	/** Whether files may come in over the mobile network (the user allowed it). */
	public boolean allowRecvWithoutWifi;
	/** Whether files come in without wifi (the user chose so on the no-wifi dialog). */
	public boolean recvFileNoWifi;
	/** Whether the data line takes in files at all. */
	public boolean recvEnabled = true;
	/** Whether a receive is going on. */
	public boolean recv;

	/** Printing through the computer; null while no computer printer is known (none is, here). */
	public cooperation.qqdataline.PrinterManager printerManager;

	private cooperation.qqdataline.MpFileManager mpFileManager;

	/** The service that reads files from the account's computer. */
	public synchronized cooperation.qqdataline.MpFileManager getMpFileManager() {
		if (mpFileManager == null)
			mpFileManager = new cooperation.qqdataline.MpFileManager();
		return mpFileManager;
	}

	private com.welveno.mpfile.MpfileTaskManager mpfileTaskManager;

	/** The downloads of files of the account's computer. */
	public synchronized com.welveno.mpfile.MpfileTaskManager getMpfileTaskManager() {
		if (mpfileTaskManager == null)
			mpfileTaskManager = new com.welveno.mpfile.MpfileTaskManager(this);
		return mpfileTaskManager;
	}

	public DataLineHandler(QQAppInterface app) {
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return DataLineObserver.class;
	}

	public QQAppInterface getApp() {
		return app;
	}

	/** A request of a data line command for the current account. */
	public ToServiceMsg newRequest(String serviceCmd) {
		return createToServiceMsg(serviceCmd);
	}

	public void sendRequest(ToServiceMsg msg) {
		send(msg);
	}

	private static final String CMD_UPLOAD = "TransService.FileUploadReq";
	private static final String CMD_DOWNLOAD = "TransService.FileDownloadReq";
	private static final String CMD_WIFI_PHOTO_STOP = "TransService.WifiPhotoStopReq";

	/** The sessions whose files wait to be sent, in order; one is sent at a time. */
	private final LinkedList<Long> sendQueue = new LinkedList<Long>();
	/** The session whose file is being sent, or -1. */
	private long sendingSession = -1;

	/** The data-line records of the device a session runs with. */
	private DataLineMsgProxy proxy(long sessionId) {
		return app == null ? null : app.getDataLineMsgProxy(DataLineMsgRecord.getDevTypeBySeId(sessionId));
	}

	/** Adds a record for a file the account is about to send (as addFileMsg). */
	public long sendFile(String path, String thumbPath, EFILETYPE type, long sessionId) {
		return addFileMsg(path, thumbPath, type, sessionId);
	}

	/** Adds a record for a file the account is about to send; its message id, or 0 when none could be added. */
	public long addFileMsg(String path, String thumbPath, EFILETYPE type, long sessionId) {
		DataLineMsgProxy proxy = proxy(sessionId);
		if (proxy == null)
			return 0;
		DataLineMsgRecord r = new DataLineMsgRecord();
		r.path = path;
		r.thumbPath = thumbPath;
		if (path != null) {
			File f = new File(path);
			r.filename = f.getName();
			r.filesize = f.length();
		}
		r.msgtype = type == null ? 0 : type.ordinal();
		r.sessionid = sessionId;
		r.issend = 1;
		r.isread = true;
		r.time = System.currentTimeMillis() / 1000;
		return proxy.addRecord(r);
	}

	/** Sends a file (again) in the given session and group; it waits its turn behind the files being sent. */
	public void sendFile(String path, String thumbPath, int fileType, long sessionId, int groupId, int groupSize,
			int groupIndex, boolean resend) {
		DataLineMsgProxy proxy = proxy(sessionId);
		DataLineMsgRecord r = proxy == null ? null : proxy.findBySessionId(sessionId);
		if (r == null && proxy != null) {
			r = new DataLineMsgRecord();
			r.sessionid = sessionId;
			r.issend = 1;
			r.isread = true;
			r.time = System.currentTimeMillis() / 1000;
			proxy.addRecord(r);
		}
		if (r != null) {
			r.path = path;
			r.thumbPath = thumbPath;
			r.msgtype = fileType;
			r.groupId = groupId;
			r.groupSize = groupSize;
			r.groupIndex = groupIndex;
			r.bIsResendOrRecvFile = resend;
			if (path != null) {
				File f = new File(path);
				r.filename = f.getName();
				r.filesize = f.length();
			}
		}
		queueSend(sessionId);
	}

	/** Sends the files of these sessions again; false when one of them has no record. */
	public boolean resendFiles(List sessionIds) {
		if (sessionIds == null || sessionIds.isEmpty())
			return false;
		for (Object o : sessionIds) {
			long sessionId = ((Long) o).longValue();
			DataLineMsgProxy proxy = proxy(sessionId);
			if (proxy == null || proxy.findBySessionId(sessionId) == null)
				return false;
		}
		for (Object o : sessionIds)
			queueSend(((Long) o).longValue());
		return true;
	}

	private void queueSend(long sessionId) {
		synchronized (sendQueue) {
			if (sessionId != sendingSession && !sendQueue.contains(Long.valueOf(sessionId)))
				sendQueue.add(Long.valueOf(sessionId));
			if (sendingSession != -1)
				return;
		}
		processNextFile();
	}

	/** Starts sending the next waiting file, if no file is being sent. */
	public void processNextFile() {
		long sessionId;
		synchronized (sendQueue) {
			sendingSession = sendQueue.isEmpty() ? -1 : sendQueue.removeFirst().longValue();
			sessionId = sendingSession;
		}
		if (sessionId == -1)
			return;
		DataLineMsgProxy proxy = proxy(sessionId);
		DataLineMsgRecord r = proxy == null ? null : proxy.findBySessionId(sessionId);
		if (r == null) {
			processNextFile();
			return;
		}
		r.bIsTransfering = true;
		notifyUI(DataLineObserver.TYPE_SEND_START_6, true, new Object[] { Long.valueOf(sessionId), r.path,
				Integer.valueOf(r.msgtype), Boolean.valueOf(r.bIsResendOrRecvFile), Boolean.FALSE, Long.valueOf(r.filesize) });
		requestWithData(CMD_UPLOAD, DataLineObserver.TYPE_SEND_RESULT_3, new Object[] { Long.valueOf(sessionId), r.path },
				Long.valueOf(sessionId), r.path, Long.valueOf(r.filesize), Integer.valueOf(r.groupId));
	}

	/** Stops the files of a group (or the one session when the group is 0) from being sent. */
	public void pauseFiles(int groupId, long sessionId, boolean notify) {
		DataLineMsgProxy proxy = proxy(sessionId);
		boolean current = false;
		synchronized (sendQueue) {
			for (Iterator<Long> it = sendQueue.iterator(); it.hasNext();) {
				long s = it.next().longValue();
				DataLineMsgRecord r = proxy == null ? null : proxy.findBySessionId(s);
				if (s == sessionId || (groupId != 0 && r != null && r.groupId == groupId))
					it.remove();
			}
			DataLineMsgRecord sending = proxy == null || sendingSession == -1 ? null : proxy.findBySessionId(sendingSession);
			if (sendingSession == sessionId || (groupId != 0 && sending != null && sending.groupId == groupId)) {
				current = true;
				sendingSession = -1;
			}
		}
		DataLineMsgRecord r = proxy == null ? null : proxy.findBySessionId(sessionId);
		if (r != null) {
			r.bIsTransfering = false;
			r.isReportPause = true;
		}
		if (notify)
			notifyUI(DataLineObserver.TYPE_SEND_RESULT_3, false, new Object[] { Long.valueOf(sessionId), r == null ? null : r.path });
		if (current)
			processNextFile();
	}

	/**
	 * Starts or stops the transfer of a group's files (or of the one session when the group is 0):
	 * a stopped one is paused and reported; a started one is queued to be sent again.
	 */
	public void setTransferRunning(int groupId, long sessionId, boolean running) {
		if (running)
			queueSend(sessionId);
		else
			pauseFiles(groupId, sessionId, true);
	}

	/** Takes in the files of these records (DataLineMsgRecord), one after another; resume tells that the user restarted them. */
	public void receiveFiles(List records, boolean resume) {
		for (Object o : records)
			receiveFile(((DataLineMsgRecord) o).sessionid);
	}

	/** Starts taking in the file of a session the computer offers. */
	public void receiveFile(long sessionId) {
		DataLineMsgProxy proxy = proxy(sessionId);
		DataLineMsgRecord r = proxy == null ? null : proxy.findBySessionId(sessionId);
		String path = r == null ? null : r.path;
		if (r != null)
			r.bIsTransfering = true;
		recv = true;
		requestWithData(CMD_DOWNLOAD, DataLineObserver.TYPE_RECV_RESULT_3, new Object[] { Long.valueOf(sessionId), path },
				Long.valueOf(sessionId));
	}

	/** A message the computer sent: kept as a record of the computer's device and shown. */
	public void handleMsgInfo(SvcGetMsgInfo info) {
		if (info == null || app == null)
			return;
		DataLineMsgProxy proxy = app.getDataLineMsgProxy(0);
		if (proxy == null)
			return;
		DataLineMsgRecord r = new DataLineMsgRecord();
		r.frienduin = String.valueOf(info.lFromUin);
		r.msg = info.strMsg;
		r.msgData = info.vMsg;
		r.msgtype = info.shMsgType;
		r.time = info.uRealMsgTime != 0 ? info.uRealMsgTime : info.uMsgTime;
		r.issend = 0;
		r.issuc = true;
		long msgId = proxy.addRecord(r);
		notifyUI(DataLineObserver.TYPE_REFRESH_RESULT_3, true, new Object[] { Long.valueOf(msgId), info.strMsg });
	}

	/** Drops every data-line record of the account, and the files waiting to be sent. */
	public void clearMessages() {
		synchronized (sendQueue) {
			sendQueue.clear();
			sendingSession = -1;
		}
		if (app == null)
			return;
		for (int devType = 0; devType < 2; devType++) {
			DataLineMsgProxy proxy = app.getDataLineMsgProxy(devType);
			if (proxy != null)
				proxy.clearAll();
		}
	}

	/** Forgets any transfer of a session: it no longer waits to be sent. */
	public void clearRecordState(long sessionId) {
		boolean current;
		synchronized (sendQueue) {
			sendQueue.remove(Long.valueOf(sessionId));
			current = sendingSession == sessionId;
			if (current)
				sendingSession = -1;
		}
		if (current)
			processNextFile();
	}

	/** Removes the record of a session. */
	public void removeRecord(long sessionId) {
		DataLineMsgProxy proxy = proxy(sessionId);
		DataLineMsgRecord r = proxy == null ? null : proxy.findBySessionId(sessionId);
		if (r != null)
			proxy.removeRecord(r.msgId);
	}

	/** The last session id handed out by newSessionId. */
	private static long lastSessionId;

	/** A new session id of the computer (dev type 0): every message sent from this phone gets its own. */
	public static synchronized long newSessionId() {
		long id = System.currentTimeMillis() & ~(3L << 62);
		lastSessionId = id > lastSessionId ? id : lastSessionId + 1;
		return lastSessionId;
	}

	/** The records of the computer's session (dev type 0), the one the data line screen shows. */
	public DataLineMsgProxy getMessageProxy() {
		return app == null ? null : app.getDataLineMsgProxy(0);
	}

	/** The store of the data line's records (the computer's). */
	public DataLineMsgProxy getService() {
		return getMessageProxy();
	}

	/** The part that sends files: this handler. */
	public DataLineHandler getDataLineEngine() {
		return this;
	}

	/** The part that sends files: this handler. */
	public DataLineHandler getFileController() {
		return this;
	}

	/**
	 * Sends a text to the computer: it is kept as a sent record (msgtype -1000) of a new session and
	 * its request goes out; the answer marks it sent or failed. The record's session id, or 0 when it
	 * could not be kept.
	 */
	public long sendText(String text) {
		DataLineMsgProxy proxy = getMessageProxy();
		if (proxy == null || text == null || text.length() == 0)
			return 0;
		long sessionId = newSessionId();
		DataLineMsgRecord r = new DataLineMsgRecord();
		r.msg = text;
		r.msgtype = -1000;
		r.sessionid = sessionId;
		r.frienduin = AppConstants.DATALINE_PC_UIN;
		r.issend = 1;
		r.issuc = true;
		r.isread = true;
		r.time = System.currentTimeMillis() / 1000;
		proxy.addRecord(r);
		requestWithData(CMD_UPLOAD, DataLineObserver.TYPE_SEND_RESULT_3, new Object[] { Long.valueOf(sessionId), null },
				Long.valueOf(sessionId), null, Long.valueOf(0L), Integer.valueOf(0));
		return sessionId;
	}

	/**
	 * Sends a file of the phone to the computer (the account's own uin is the sender): a sent record
	 * of a new session (msgtype -2000 a picture, -2333 a video, else -2005) that waits its turn behind
	 * the files being sent. The record's session id, or 0 when the file can't be sent.
	 */
	public long sendFile(String path, String account, int groupId, boolean resend) {
		DataLineMsgProxy proxy = getMessageProxy();
		if (proxy == null || path == null || !new File(path).isFile())
			return 0;
		int type = com.tencent.mobileqq.filemanager.util.FileManagerUtil.getFileType(path);
		long sessionId = newSessionId();
		DataLineMsgRecord r = new DataLineMsgRecord();
		File f = new File(path);
		r.path = path;
		r.filename = f.getName();
		r.filesize = f.length();
		r.msgtype = type == 0 ? -2000 : type == 2 ? -2333 : -2005;
		r.sessionid = sessionId;
		r.groupId = groupId;
		r.frienduin = account;
		r.bIsResendOrRecvFile = resend;
		r.issend = 1;
		r.issuc = true;
		r.isread = true;
		r.time = System.currentTimeMillis() / 1000;
		proxy.addRecord(r);
		queueSend(sessionId);
		return sessionId;
	}

	/** Stops the transfer of a session: it no longer waits to be sent or is sent. */
	public void stopTransfer(long sessionId) {
		DataLineMsgProxy proxy = proxy(sessionId);
		DataLineMsgRecord r = proxy == null ? null : proxy.findBySessionId(sessionId);
		if (r != null)
			r.bIsTransfering = false;
		clearRecordState(sessionId);
	}

	/** Deletes the record of a session from the store. */
	public void deleteRecord(long sessionId) {
		removeRecord(sessionId);
	}

	/** Tells the computer to close the photo transfer over wifi. */
	public void stopWifiPhoto() {
		request(CMD_WIFI_PHOTO_STOP, -1);
	}

	/** Counts a data-line action for the statistics (the report server is not part of this app). */
	public void report(int actionId) {
	}

	@Override
	public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data) {
		super.onReceive(req, res, data);
		if (req == null || !CMD_UPLOAD.equals(req.getServiceCmd()))
			return;
		Object[] args = (Object[]) req.attributes.get(KEY_ARGS);
		long sessionId = ((Long) args[0]).longValue();
		DataLineMsgProxy proxy = proxy(sessionId);
		DataLineMsgRecord r = proxy == null ? null : proxy.findBySessionId(sessionId);
		boolean ok = res != null && res.isSuccess();
		if (r != null) {
			r.bIsTransfering = false;
			if (ok)
				proxy.finishSend(r.msgId);
			else
				proxy.markSendFailed(r.msgId);
			// the screens showing the session read its state again
			notifyUI(DataLineObserver.TYPE_REFRESH_RESULT_3, ok, new Object[] { Long.valueOf(sessionId), r.path });
		}
		synchronized (sendQueue) {
			if (sendingSession != sessionId)
				return;
		}
		processNextFile();
	}
}
