// Stands in for the maker's file-download SDK (wsdownloader), whose engine is not part of this
// build: what the engine tells of a task as it runs.
package com.tencent.wscl.wsdownloader.core.engine.binder;

import com.tencent.wscl.wsdownloader.core.task.DownloadTaskInfo;

public interface NetworkLoadTaskListener {
	void onRunning(DownloadTaskInfo task);

	void onFinished(DownloadTaskInfo task);

	void onFailed(DownloadTaskInfo task);

	void onProgressChanged(DownloadTaskInfo task);
}
