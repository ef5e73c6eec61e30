/*
 * Describes one resource download. The caller fills in its fields, and ARCloudResourceDownload
 * reads them and attaches the HTTP request.
 */
package com.tencent.mobileqq.ar.arcloud;

import com.tencent.mobileqq.transfile.HttpNetReq;

public class ARCloudResourceDownload$DownloadInfo {
	public String url = "";
	public long size;
	public String md5 = "";
	/**
	 * Used as the request's output path in startDownload.
	 */
	String fileName = "";
	public boolean completed = false;
	public boolean cancelled = false;
	/**
	 * Set by startDownload after sending, so cancelAll can cancel the request.
	 */
	HttpNetReq request = null;

	public ARCloudResourceDownload$DownloadInfo() {

	}

	@Override
	public String toString() {
		StringBuffer res = new StringBuffer("DownloadInfo{");
		res.append("url='").append(url).append('\'');
		res.append(", md5='").append(md5).append('\'');
		res.append(", fileName='").append(fileName).append('\'');
		res.append('}');
		return res.toString();
	}
}
