package com.tencent.mobileqq.transfile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorListener;
import com.tencent.qphone.base.util.QLog;

/**
 * The app's file transfers: it keeps the running processors under their keys (a message's
 * uin + uniseq, a download's url, an upload's file path) and the screens' TransProcessorHandlers,
 * which every processor tells of its progress. Plain http downloads of a url a caller gives
 * (backgrounds, themes) run here; transfers that need the message service (album photos by
 * file key, uploads) end at once as failed, the way their screens handle a failed transfer.
 */
public class TransFileController {
	static final String TAG = "TransFileController";

	public final QQAppInterface app;
	/** The running processors by key. */
	public final Map<String, Object> processors = new ConcurrentHashMap<String, Object>();
	/** The same processors, under the name older processors use. */
	public final Map<String, Object> taskMap = processors;
	private final List<TransProcessorHandler> handlers = new CopyOnWriteArrayList<TransProcessorHandler>();

	public TransFileController(QQAppInterface app) {
		this.app = app;
	}

	/** The key of a message's transfer. */
	public static String makeKey(String uin, long uniseq) {
		return uin + uniseq;
	}

	public void addHandler(TransProcessorHandler handler) {
		if (handler == null || handlers.contains(handler)) {
			return;
		}
		handlers.add(handler);
		for (Object p : processors.values()) {
			if (p instanceof HttpContinueDownloadFileProcessor) {
				((HttpContinueDownloadFileProcessor) p).addHandler(handler);
			}
		}
	}

	public void removeHandler(TransProcessorHandler handler) {
		handlers.remove(handler);
		for (Object p : processors.values()) {
			if (p instanceof HttpContinueDownloadFileProcessor) {
				((HttpContinueDownloadFileProcessor) p).removeHandler(handler);
			}
		}
	}

	public void addHandle(TransProcessorHandler handler) {
		addHandler(handler);
	}

	public void removeHandle(TransProcessorHandler handler) {
		removeHandler(handler);
	}

	public void registerProcessor(TransProcessorHandler handler) {
		addHandler(handler);
	}

	public void unregisterProcessor(TransProcessorHandler handler) {
		removeHandler(handler);
	}

	/** Tells every handler that takes updates from this processor class of a status. */
	public void notifyHandlers(Class<?> processor, int status, FileMsg fileMsg) {
		fileMsg.status = status;
		for (TransProcessorHandler h : handlers) {
			h.sendUpdate(processor, status, fileMsg);
		}
	}

	public void addProcessor(String key, Object processor) {
		if (key != null && processor != null) {
			processors.put(key, processor);
		}
	}

	public Object removeProcessor(String key) {
		return key == null ? null : processors.remove(key);
	}

	/** The processor under a key (a download's url), or null. */
	public Object findProcessor(String key) {
		return key == null ? null : processors.get(key);
	}

	/** The transfer of a message, or null when none runs. */
	public IHttpCommunicatorListener findProcessor(String uin, long uniseq) {
		Object p = processors.get(makeKey(uin, uniseq));
		return p instanceof IHttpCommunicatorListener ? (IHttpCommunicatorListener) p : null;
	}

	public IHttpCommunicatorListener findProcessor(String uin, String filePath, long uniseq) {
		return findProcessor(uin, uniseq);
	}

	/** The FileMsg status of a message's transfer, or -1 when none runs. */
	public int getFileStatus(long uniseq, String uin, int uinType, long fileId) {
		IHttpCommunicatorListener p = findProcessor(uin, uniseq);
		return p == null ? -1 : p.getFileStatus();
	}

	/** The FileMsg status of a message's transfer, or -1 when none runs (as getFileStatus). */
	public int getStatus(long uniseq, String uin, int uinType, long fileId) {
		return getFileStatus(uniseq, uin, uinType, fileId);
	}

	public int getTransferState(String uin, String filePath, long uniseq) {
		IHttpCommunicatorListener p = findProcessor(uin, uniseq);
		return p == null ? -1 : p.getFileStatus();
	}

	public int getTransferStatus(String uin, String filePath, long uniseq) {
		return getTransferState(uin, filePath, uniseq);
	}

	/** The progress (0-100) of the transfer of a message (uin, uniseq), or 0 when none runs. */
	public long getProgress(String uin, String key, long uniseq, int uinType) {
		IHttpCommunicatorListener p = findProcessor(uin, uniseq);
		return p instanceof BaseTransProcessor ? ((BaseTransProcessor) p).getProgress() : 0;
	}

	/** A message's transfer has ended: it is no longer kept. */
	public void markTransferDone(String uin, long uniseq) {
		processors.remove(makeKey(uin, uniseq));
	}

	/** Stops the transfer of a message in a chat with a friend, a group or a discussion. */
	public void cancelBuddyTransfer(String uin, long uniseq) {
		cancelTransfer(makeKey(uin, uniseq));
	}

	public void cancelGroupTransfer(String uin, long uniseq) {
		cancelTransfer(makeKey(uin, uniseq));
	}

	public void cancelDiscussTransfer(String uin, long uniseq) {
		cancelTransfer(makeKey(uin, uniseq));
	}

	/** Stops the upload of an avatar or album photo, kept under its file path. */
	public void cancelPortraitTransfer(String filePath) {
		cancelTransfer(filePath);
	}

	/** Stops the transfer kept under key, if one is, and no longer keeps it. */
	private void cancelTransfer(String key) {
		Object p = removeProcessor(key);
		if (p instanceof HttpContinueDownloadFileProcessor) {
			((HttpContinueDownloadFileProcessor) p).pause();
		} else if (p instanceof HttpDownloadFileProcessor) {
			((HttpDownloadFileProcessor) p).cancel();
		} else if (p instanceof BaseTransProcessor) {
			((BaseTransProcessor) p).stop();
		}
	}

	public void removeSendProcessor(String filePath) {
		removeProcessor(filePath);
	}

	public void removeRecvProcessor(String uin, String uuid) {
		removeProcessor(uin + uuid);
	}

	/**
	 * Downloads url to savePath so that a stopped download goes on where it stopped. A download
	 * of the url that is kept but stopped goes on; false when it runs already.
	 */
	public boolean startContinueDownload(String url, String savePath, long fileSize) {
		if (url == null || savePath == null) {
			return false;
		}
		Object old = processors.get(url);
		HttpContinueDownloadFileProcessor p;
		if (old instanceof HttpContinueDownloadFileProcessor) {
			p = (HttpContinueDownloadFileProcessor) old;
			if (p.isRunning()) {
				return false;
			}
		} else {
			p = new HttpContinueDownloadFileProcessor(url, savePath, fileSize);
			for (TransProcessorHandler h : handlers) {
				p.addHandler(h);
			}
			processors.put(url, p);
		}
		if (QLog.isColorLevel()) {
			QLog.d(TAG, QLog.CLR, "continue download " + url + " to " + savePath);
		}
		return p.start();
	}

	public boolean startContinueDownload(String url, String savePath, int fileSize) {
		return startContinueDownload(url, savePath, (long) fileSize);
	}

	public boolean downloadFile(String url, String savePath, long fileSize) {
		return startContinueDownload(url, savePath, fileSize);
	}

	public boolean downloadThemePkg(String url, String savePath, long fileSize) {
		return startContinueDownload(url, savePath, fileSize);
	}

	/** Downloads url to savePath in one go; a download of it that runs already is kept. */
	public HttpDownloadFileProcessor startDownload(String url, String savePath) {
		if (url == null || savePath == null) {
			return null;
		}
		Object old = processors.get(url);
		if (old instanceof HttpDownloadFileProcessor && !((HttpDownloadFileProcessor) old).isFinished()) {
			return (HttpDownloadFileProcessor) old;
		}
		HttpDownloadFileProcessor p = new HttpDownloadFileProcessor(this, url, savePath);
		processors.put(url, p);
		p.start();
		return p;
	}

	/**
	 * Starts the download of a profile picture (appId: the app's id) by its file key to path, in the
	 * size scale; a download of the key that runs already is kept.
	 */
	public CommenTransFileProcessor startTransfer(int appId, String path, String fileKey, short scale, int picType) {
		Object old = findProcessor(fileKey);
		if (old instanceof CommenTransFileProcessor) {
			return (CommenTransFileProcessor) old;
		}
		PortraitTransfileProcessor p = new PortraitTransfileProcessor(app == null ? null : app.getCurrentAccountUin(),
				path, fileKey, scale, picType, this);
		addProcessor(fileKey, p);
		p.start();
		return p;
	}

	/** The running download of a profile picture told by its file key with its size after it, or null. */
	public Object findTask(String keyAndScale) {
		for (Object p : processors.values()) {
			if (p instanceof CommenTransFileProcessor) {
				CommenTransFileProcessor c = (CommenTransFileProcessor) p;
				if ((c.fileKey + c.scale).equals(keyAndScale)) {
					return c;
				}
			}
		}
		return null;
	}

	/**
	 * Downloads a photo of uin's album by its file key to path, in the size scale, through a
	 * PortraitTransfileProcessor (whose handlers hear it); one that runs already is kept.
	 */
	public void downloadPortrait(String uin, String path, String fileKey, short scale, int picType, int appId) {
		if (fileKey == null || findTask(fileKey + scale) != null) {
			return;
		}
		PortraitTransfileProcessor p = new PortraitTransfileProcessor(uin, path, fileKey, scale, picType, this);
		addProcessor(fileKey, p);
		p.start();
	}

	/** Downloads a photo of uin's album (picType) by its file key to path, in the size scale, as the 6-argument form. */
	public void downloadPortrait(String uin, String path, String fileKey, short scale, int picType) {
		downloadPortrait(uin, path, fileKey, scale, picType, 0);
	}

	/**
	 * Downloads a photo of uin's album by its file key to savePath. The album service is reached
	 * through the message service, so the download fails at once.
	 */
	public void startDownload(String uin, String savePath, String fileKey, short scale, int type) {
		FileMsg msg = new FileMsg(savePath, FileMsg.TYPE_RECV);
		msg.uin = uin;
		msg.fileKey = fileKey;
		notifyHandlers(TransFileController.class, FileMsg.STATUS_RECV_START, msg);
		notifyHandlers(TransFileController.class, FileMsg.STATUS_RECV_ERROR, msg);
	}

	/**
	 * Downloads the file of a received message again (its earlier download failed). The file is
	 * fetched through the message service, so the download fails at once; a download of the
	 * message that still runs is kept.
	 */
	public void retryDownload(MessageRecord record) {
		if (record == null || findProcessor(record.frienduin, record.uniseq) != null) {
			return;
		}
		FileMsg msg = new FileMsg(null, FileMsg.TYPE_RECV);
		msg.uin = record.frienduin;
		msg.friendUin = record.frienduin;
		msg.uniseq = record.uniseq;
		// What is downloaded again: a secret file (-2008, the transfer type 4 that the chat screen takes), a voice message or a picture.
		msg.fileType = record.msgtype == -2008 ? 4 : record.msgtype == -2002 ? FileMsg.TRANSFILE_TYPE_PTT : FileMsg.TRANSFILE_TYPE_PIC;
		notifyHandlers(TransFileController.class, FileMsg.STATUS_RECV_START, msg);
		notifyHandlers(TransFileController.class, FileMsg.STATUS_RECV_ERROR, msg);
	}

	/**
	 * Uploads a photo of uin (type 0 an album photo and 2 an avatar, which profile picture handlers
	 * hear as PortraitTransfileProcessor's; 1 a chat picture). The upload goes through the message
	 * service, so it fails at once.
	 */
	public void uploadFile(String uin, String filePath, byte type, int photoType) {
		FileMsg msg = new FileMsg(filePath, FileMsg.TYPE_SEND);
		msg.uin = uin;
		msg.fileType = type;
		Class<?> from = type == 0 || type == 2 ? PortraitTransfileProcessor.class : TransFileController.class;
		notifyHandlers(from, FileMsg.STATUS_SEND_START, msg);
		notifyHandlers(from, FileMsg.STATUS_SEND_ERROR, msg);
	}

	/**
	 * Uploads the file of the stored message uniseq (a picture or, type 2, a voice message) to the
	 * person uin. The upload goes through the message service, so it fails at once: the message is
	 * marked failed (a voice message also in its size field, -1, which its row reads) before the
	 * handlers hear of it with the message's uin and uniseq.
	 */
	public void uploadFile(String uin, int uinType, long uniseq, String filePath, byte type) {
		MessageRecord r = app.getMessageFacade().getMessageByUniseq(uin, uinType, uniseq);
		if (r != null) {
			app.getMessageFacade().updateSendState(uin, uinType, uniseq, com.tencent.mobileqq.app.MessageHandler.EXTRA_FLAG_SEND_FAILED, 0);
			if (type == FileMsg.TRANSFILE_TYPE_PTT) {
				app.getMessageFacade().updateTransMsg(uin, uinType, r.msgId, TransfileUtile.makeTransFileProtocolData(filePath, -1L, type, true));
			}
		}
		FileMsg msg = new FileMsg(filePath, FileMsg.TYPE_SEND);
		msg.uin = uin;
		msg.friendUin = uin;
		msg.uniseq = uniseq;
		msg.fileType = type;
		notifyHandlers(TransFileController.class, FileMsg.STATUS_SEND_START, msg);
		notifyHandlers(TransFileController.class, FileMsg.STATUS_SEND_ERROR, msg);
	}

	public void startUpload(String uin, String filePath, byte type, int photoType) {
		uploadFile(uin, filePath, type, photoType);
	}

	/** Stops every transfer (the account signs out). */
	public void onDestroy() {
		for (Object p : processors.values()) {
			if (p instanceof HttpContinueDownloadFileProcessor) {
				((HttpContinueDownloadFileProcessor) p).pause();
			} else if (p instanceof HttpDownloadFileProcessor) {
				((HttpDownloadFileProcessor) p).cancel();
			} else if (p instanceof BaseTransProcessor) {
				((BaseTransProcessor) p).stop();
			}
		}
		processors.clear();
		handlers.clear();
	}
}
