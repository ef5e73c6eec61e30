// Stands in for the maker's file-download SDK (wsdownloader), whose engine is not part of this
// build: the listener that a download's messages (LDownloadMsg) are handed to.
package com.tencent.wscl.wsdownloader.access;

public interface IDownloadProcessListener {
	void notice(LDownloadMsg msg);
}
