package com.tencent.mobileqq.olympic;

/** Told how a download of OlympicResources goes; errCode 0 is success. */
public interface OlympicResources$DownloadListener
{
	void onDownloadProgress(String url, String md5, Object param, long curSize, long totalSize);

	void onDownloadFinish(String url, String md5, Object param, int errCode, String errMsg);
}
