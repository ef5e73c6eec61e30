/*
 * Callbacks through which a task reports state changes, progress with speed, failures with a code,
 * and other errors.
 */
package com.tencent.wscl.wsdownloader.core.listener;

import com.tencent.wscl.wsdownloader.core.error.DownloadError;

public interface TaskStateListener {
	
	void onStateChanged(int newState);

	void onProgressUpdated(int progress, long speed);

	void onTaskFailed(int errcode, DownloadError error);

	void onDownloadError(DownloadError error);
}
