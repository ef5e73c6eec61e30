package com.welveno.activities;

import com.tencent.mobileqq.filemanager.app.FMObserver;

/**
 * Redraws the data line file viewer when the file record it shows (its entity id) moves on: a
 * progress step, or the end of a transfer.
 */
public class FileTransferObserver extends FMObserver {
	private final DLBaseFileViewActivity activity;

	public FileTransferObserver(DLBaseFileViewActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onTransProgress(long uniseq, long sessionId, String peerUin, int peerType) {
		if (sessionId == activity.getEntityId()) {
			activity.refreshState();
		}
	}

	@Override
	protected void onTransEnd(boolean ok, long sessionId, long uniseq, String peerUin, int peerType, int errCode, String errMsg) {
		if (sessionId == activity.getEntityId()) {
			activity.refreshState();
		}
	}
}
