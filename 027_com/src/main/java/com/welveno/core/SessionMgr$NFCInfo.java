/*
 * Describes one nearby-channel task of a session. SessionMgr.createNfcTask builds it and
 * finishNfcTask takes it back. The digest and byte counters start at null and 0, while the file
 * key, size and MD5 getters read the thumbnail or original fields of the shared session.
 */
package com.welveno.core;

public class SessionMgr$NFCInfo {
	final SessionMgr sessionMgr;
	public long sessionId;
	public long taskId;
	public boolean isThumb;
	public SessionMgr$Session session;
	public byte[] fileMd5;
	public byte[] fileDigest;
	public long bytesSent;
	public long bytesTotal;

	public SessionMgr$NFCInfo(SessionMgr mgr,
			SessionMgr$Session session, boolean isThumb) {
		this.sessionMgr = mgr;
		this.session = null;
		this.isThumb = false;
		this.fileMd5 = null;
		this.fileDigest = null;
		this.bytesSent = 0L;
		this.bytesTotal = 0L;
		this.sessionId = session.sessionId;
		this.isThumb = isThumb;
		this.session = session;
		// Channel 3 sets bits 48 and 49 of the id; e.g. session 7, download, thumbnail gives
		// 0x3000000000000 | 7 = 0x3000000000007.
		this.taskId = mgr.buildTaskId(this.sessionId,
				session.isUpload, this.isThumb, 3L).longValue();
	}

	public String getFileKey() {
		if (this.session == null)
			return null;
		return isThumb ? this.session.thumbFileKey : this.session.originFileKey;
	}

	public long getFileSize() {
		if (this.session == null)
			return 0;
		return isThumb ? this.session.thumbFileSize : this.session.originFileSize;
	}

	public byte[] getFileMd5() {
		if (this.session == null)
			return null;
		return isThumb ? this.session.thumbFileMd5 : this.session.originFileMd5;
	}
}
