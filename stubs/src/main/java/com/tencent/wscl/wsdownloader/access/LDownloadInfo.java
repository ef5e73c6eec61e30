// Stands in for the maker's file-download SDK (wsdownloader), whose engine is not part of this
// build: one file asked for, by name and address.
package com.tencent.wscl.wsdownloader.access;

public class LDownloadInfo {
	public String fileName;
	public String fileUrl;
	public String retryUrl;
}
