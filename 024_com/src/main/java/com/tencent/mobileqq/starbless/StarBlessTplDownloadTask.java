/*
 * Fetches a template config from tplConfigUrl on a background thread, then downloads the video it
 * names to a local path that counts as valid only when its byte length matches the expected size.
 * Helper runnables and listeners in another package read and change the private state through the
 * static accessors, and the public ReentrantLock guards it. downloadVideo fails at once unless tpl
 * is already set. Every outcome goes through notifyResult, which posts the code (1 success, 2
 * failure) to the ThreadManager handler, so the callback runs after the caller has released the
 * lock.
 */
package com.tencent.mobileqq.starbless;

import android.text.TextUtils;

import com.tencent.av.blessing.StarBlessConfig;
import com.tencent.av.blessing.StarSendBlessingsActivity$BlessingsParams;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetReq;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.DownloadTimeoutRunnable;
import unnamed.NotifyResultRunnable;
import unnamed.TplConfigDownloadRunnable;
import unnamed.VideoDownloadHandler;
import unnamed.VideoDownloadListener;

public class StarBlessTplDownloadTask {

	/**
	 * Serves both as the delay of the pending timeout task and as the request timeout, which is
	 * cast to int; 90000 fits without loss.
	 */
	public static final long DOWNLOAD_TIMEOUT_MS = 90000L;

	/** 网络请求的配置文件URL */
	public String tplConfigUrl;
	/** 配置文件解析后的结果，有可能是null*/
	public StarBlessTpl tpl;

	/** 配置文件下载结果（1 成功，2 失败），使用lock同步*/
	private int downloadResult = 2;
	public int status = -1;
	private NetReq netRequest = null;
	public ReentrantLock lock = new ReentrantLock();
	/** 配置文件下载过程中，有可能会被取消，使用lock同步*/
	private boolean cancelled = false;
	/** 表示配置文件是否正在下载中, 使用lock同步*/
	public boolean downloading;
	
	/** 下载配置文件的点回调, 使用lock同步*/
	private WeakReference callbackRef;
	private QQAppInterface app;

	// 供回调类访问内部状态
	public static int setDownloadResult(StarBlessTplDownloadTask task, int result){
		task.downloadResult = result;
		return result;
	}

	public static NetReq getNetRequest(StarBlessTplDownloadTask task){
		return task.netRequest;
	}

	public static Runnable getTimeoutTask(StarBlessTplDownloadTask task){
		return task.timeoutTask;
	}

	public static WeakReference getCallbackRef(StarBlessTplDownloadTask task){
		return task.callbackRef;
	}

	public static void performCancelDownloadInner(StarBlessTplDownloadTask task){
		task.cancelDownloadInner();
	}

	public static boolean isCancelled(StarBlessTplDownloadTask task){
		return task.cancelled;
	}

	public StarBlessTplDownloadTask(QQAppInterface app, String url){
		this.app = app;
		this.tplConfigUrl = url;
	}

	public void setCallback(StarBlessManager$IDownloadCallback callback){
		lock.lock();
		if(callback == null){
			this.callbackRef = null;
		} else {
			this.callbackRef = new WeakReference(callback);
		}
		lock.unlock();
	}
	
	/**
	 * Has a side effect: a missing tpl or a wrong-size video resets the result to failure and
	 * drops tpl, so later calls stay false until a new download.
	 */
	public boolean isDownloadSuccess(){
		if(QLog.isColorLevel()){
			QLog.d("StarBless", 2, "isDownloadSuccess starBlessTpl = " + tpl + ", downloadResult = " + downloadResult);
		}
		if(tpl == null || !isVideoFileValid(tpl)){
			downloadResult = 2;
			tpl = null;
		}
		return downloadResult == 1;
	}
	
	/**
	 * Also deletes a video whose length differs from tpl.fileSize, so the next download starts
	 * from an empty file; a missing file or any exception simply gives false.
	 */
	public static boolean isVideoFileValid(StarBlessTpl tpl) {
		boolean result = false;
		if(tpl != null){
			try {
				final File tplFile = new File(tpl.videoFilePath);
				if(tplFile.exists()){
					// 文件大小一样，才认为是正确的
					if(tplFile.length() == tpl.fileSize){
						result = true;
					} else {
						if(QLog.isColorLevel()){
							QLog.d("StarBless", 2, "isVideoFileValid fileSize different");
						}
						tplFile.delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * 下载配置文件
	 */
	public void downloadTplConfig(final QQAppInterface app){
		lock.lock();
		// Clears a cancel left over from an earlier run before the state check below.
		cancelled = false;
		lock.unlock();
		if(!TextUtils.isEmpty(tplConfigUrl)){
			lock.lock();
			if(QLog.isColorLevel()){
				QLog.d("StarBless", 2, "downloadTplConfig already downloadResult = " + (downloadResult == 1 ? "downloaded" : "no download") + " + tplConfigUrl " + tplConfigUrl);
			}
			
			// Reports success straight away only if the earlier result was success and the file on
			// disk still has the right size; otherwise it downloads again.
			if(downloadResult == 1 && isVideoFileValid(tpl)) {
				notifyResult(1);
				lock.unlock();
			} else if(downloading){
				if (QLog.isColorLevel()) {
					QLog.d("StarBless", 2, "downloadTplConfig cancel. already downloading" + " configUrl = " + tplConfigUrl);
				}
				lock.unlock();
				return;
			} else {
				tpl = null;
				final BaseApplicationImpl context = BaseApplicationImpl.application;
				final WeakReference weakApp = new WeakReference(app);

				// The lock is reentrant, so this raises the hold count to two; the two unlocks
				// below bring it back to zero before the background work is posted.
				lock.lock();
				downloading = true;
				lock.unlock();
				// 与上面检查状态时的加锁配对
				lock.unlock();
				ThreadManager.post(new TplConfigDownloadRunnable(this, weakApp, context), "download", 5);
			}
		} else {
			notifyResult(2);
		}
	}
	
	/** 下载视频 */
	public void downloadVideo(String videoUrl, long fileSize, QQAppInterface app){
		final StarSendBlessingsActivity$BlessingsParams params = new StarSendBlessingsActivity$BlessingsParams();//params 临时变量
		// Fills params with the video path and the template folder for this URL; only those two
		// fields are read here.
		StarBlessConfig.preparePaths(BaseApplicationImpl.application, videoUrl, params);
		if(tpl != null){
			tpl.videoFilePath = params.videoPath;
		} else {
			notifyResult(2);
			return;
		}

		String videoSavePath = tpl.videoFilePath;
		final File videoFile = new File(videoSavePath);
		// An existing file of exactly fileSize bytes counts as already downloaded, so no request
		// is sent.
		if(videoFile.exists() && videoFile.length() == fileSize){
			if(QLog.isColorLevel()){
				QLog.d("StarBless", 2, "downloadVideo exists videoUrl = " + videoUrl + "resp.videoSavePath = " + videoSavePath);
			}
			notifyResult(1);
		} else {
			videoFile.delete();
			// Clears the whole template folder before the new download, not just this one file.
			FileUtil.deleteDirectory(new File(params.tplFolder));//删除所有的视频


			if (QLog.isColorLevel()) {
				QLog.d("StarBless", 2, "downloadVideo start videoUrl = " + videoUrl + ", videoSavePath = " + videoSavePath + ", fileSize = " + fileSize);
			}
			// Removing before re-posting keeps at most one pending timeout for this task, even
			// after repeated calls.
			ThreadManager.getHandler().removeCallbacks(this.timeoutTask);
			ThreadManager.getHandler().postDelayed(this.timeoutTask, DOWNLOAD_TIMEOUT_MS);
			final INetEngine engine = app.getNetEngine(0);
			final HttpNetReq req = new HttpNetReq();
			this.netRequest = req;
			req.listener = new VideoDownloadListener(this, videoSavePath);
			req.timeout = (int) DOWNLOAD_TIMEOUT_MS;
			req.url = videoUrl;
			req.httpMethod = 0;
			req.outPath = videoSavePath;
			req.priority = 0;
			req.handler = new VideoDownloadHandler(this);
			req.supportBreakResume = false;
			engine.sendReq(req);//发起请求
		}
	}

	public void cancelDownload(){
		lock.lock();
		// Only a running download with a live request can be cancelled; when a listener is still
		// registered, this only logs and lets the download go on.
		if(downloading && netRequest != null){
			if (callbackRef != null && callbackRef.get() != null) {
				if(QLog.isColorLevel()){
					QLog.d("StarBless", 2, "cancelDownload abort tplConfigUrl = " + tplConfigUrl);
				}
			} else {
				if(QLog.isColorLevel()){
					QLog.d("StarBless", 2, "cancelDownloadInner tplConfigUrl = " + tplConfigUrl);
				}
				//1、如果没人监听，直接取消下载
				cancelDownloadInner();
			}
		}
		lock.unlock();
	}

	/**
	 * 仅供内部调用，外部类要使用cancelDownload
	 */
	private void cancelDownloadInner(){
		if(QLog.isColorLevel()){
			QLog.d("StarBless", 2, "cancelDownloadInner");
		}
		INetEngine engine = app.getNetEngine(0);
		engine.cancelReq(netRequest);
		netRequest = null;
		notifyResult(2);
	}

	public void onDestroy(){
		if(QLog.isColorLevel()){
			QLog.d("StarBless", 2, "onDestory cancel request");
		}
		cancelDownloadInner();
	}
	
	/**
	 * 通过callback把结果通知业务层
	 * 
	 * @param result 1 成功，2 失败
	 */
	public void notifyResult(final int result){
		ThreadManager.getHandler().post(new NotifyResultRunnable(this, result));
	}
	
	/**
	 * One instance per task, so removeCallbacks in downloadVideo matches the same object that was
	 * posted before.
	 */
	private Runnable timeoutTask = new DownloadTimeoutRunnable(this);
}
