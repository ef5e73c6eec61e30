/*
 * Describes one transfer-channel task of a session. SessionMgr.createFtnTask builds it and
 * finishFtnTask takes it back. The getters read the thumbnail or original file fields of the
 * shared session, and return null or 0 when session is null.
 */
package com.welveno.core;

public class SessionMgr$FTNInfo {
	final SessionMgr sessionMgr;
	public long sessionId;
	public long taskId;
	public boolean isThumb;
	public SessionMgr$Session session;
	public String fileKey;

	public SessionMgr$FTNInfo(SessionMgr mgr,
			SessionMgr$Session session, boolean isThumb) {
		this.sessionMgr = mgr;
		this.isThumb = false;
		this.fileKey = null;
		this.sessionId = session.sessionId;
		this.isThumb = isThumb;
		this.session = session;
		// Channel 2 marks a transfer task, so its id differs from the channel-3 id
		// SessionMgr$NFCInfo builds for the same session and flags.
		this.taskId = mgr.buildTaskId(this.sessionId,
				session.isUpload, this.isThumb, 2L).longValue();
	}

	public String getFileKey() {
		if (this.session == null)
			return null;
		return isThumb ? this.session.thumbFileKey : this.session.originFileKey;
	}

	public long getFileSize() {
		if (this.session == null)
			return 0L;
		return isThumb ? this.session.thumbFileSize : this.session.originFileSize;
	}

	public byte[] getFileMd5() {
		if (this.session == null)
			return null;
		return isThumb ? this.session.thumbFileMd5 : this.session.originFileMd5;
	}
}
