/*
 * Download front-end contract: a directory, queueing, one listener, cancelling all or by name, and
 * clearing.
 */
package com.tencent.wscl.wsdownloader.access;

import java.util.ArrayList;
import java.util.List;

public interface IDownloadProcess {
	void setFileDir(String fileDir);
	
	boolean downloadFile(List info);
	
	void regisListener(IDownloadProcessListener listener);
	
	void cancel();

	void cancel(ArrayList nameList);
	
	void clear();
}
