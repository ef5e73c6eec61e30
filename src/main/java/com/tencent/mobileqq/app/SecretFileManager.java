package com.tencent.mobileqq.app;

import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.qphone.base.util.QLog;

import mqq.manager.Manager;

/**
 * Tells the screens that list conversations when the status of a secret (burn-after-reading) file
 * message changes: the message observers get it as an extended result (type 5010, arguments
 * message id, status, peer uin, no text, no flags), upon which the conversation list refreshes
 * that peer's entry.
 */
public class SecretFileManager implements Manager {
	/** The message observer type under which a secret file's status change is told. */
	public static final int TYPE_STATUS_CHANGED = 5010;

	private final QQAppInterface app;

	public SecretFileManager(QQAppInterface app) {
		this.app = app;
	}

	/** The secret file of message id with peerUin has now the given status. */
	public void notifyStatusChanged(String peerUin, long id, int status) {
		if (QLog.isColorLevel()) {
			QLog.d(SecretFileContents.TAG, 2, "msgId:" + id + " status changed peerUin:" + peerUin + ",status:" + status);
		}
		app.notifyObservers(MessageObserver.class, TYPE_STATUS_CHANGED, true,
				new Object[] { Long.valueOf(id), Integer.valueOf(status), peerUin, null, Integer.valueOf(0) });
	}

	@Override
	public void onDestroy() {
	}
}
