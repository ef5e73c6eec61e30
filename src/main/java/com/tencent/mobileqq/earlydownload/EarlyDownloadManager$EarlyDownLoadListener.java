package com.tencent.mobileqq.earlydownload;

/** Told how a resource download ended; status 6 means the resource is in place. */
public interface EarlyDownloadManager$EarlyDownLoadListener {
	void onResult(int status, String msg);
}
