/*
 * Callbacks that a download manager invokes as its queue and individual downloads change state,
 * plus installed-package events. Most per-download methods receive the Downloader, while
 * onDownloadInstalled takes a string. onDownloadsChanged receives a batch, the queue methods take
 * no argument, and the package methods take a package name.
 */
package com.tencent.open.download.api;

import java.util.List;

/**
 * 
 * 下载流程状态监听接口,任务下载状态包括:增加,暂停,停止,恢复,取消,安装
 *
 */
public interface DownloadListener{
	
	public void onQueueStarted();
	
	public void onDownloadAdded(Downloader downloader);

	public void onDownloadWaiting(Downloader downloader);
	
	public void onDownloadPaused(Downloader downloader);
	
	public void onDownloadError(Downloader downloader);
	
	public void onDownloadResumed(Downloader downloader);

	public void onDownloadReset(Downloader downloader);
	
	public void onDownloadCancelled(Downloader downloader);

	public void onDownloadInstalled(String downloader);
	
	public void onDownloadCompleted(Downloader downloader);
	
	public void onQueueFinished();

	public void onQueueCancelled();
	
	public void onDownloadsChanged(List downloads);
	
	public void onPackageRemoved(String packageName);
	
	public void onPackageUpdated(String packageName);
}
