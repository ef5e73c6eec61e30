/*
 * Keeps one per-process object that owns a background thread, "pushThread", and runs each pushed
 * downloader, wrapped in a PushDownloadTask, on that thread in the order pushed.
 */
package com.tencent.open.download;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.open.download.api.Downloader;

import unnamed.PushDownloadTask;

/**
 * 处理后台推送的下载任务,任务在独立的线程"pushThread"中依次执行;
 *
 */
public class PushLogic {
	public final String className = PushLogic.class.getName();

	//PUSH_MSG:推送消息;PUSH_DOWNLOAD:推送下载安装;PUSH_DOWNLOAD_COMPLETE:推送下载安装完成
	public static final int PUSH_MSG = 0;
	public static final int PUSH_DOWNLOAD = 1;
	public static final int PUSH_JUST_NOTIFY_COMPLETE = 2;
	public static final int PUSH_DOWNLOAD_COMPLETE = 3;
	
	/**
	 * Created on the first getInstance call, which holds the class lock.
	 */
	protected static PushLogic pushLogic = null; //用来保证一个进程里只有一个PushLogic
	protected HandlerThread handlerThread;
	protected Handler handler;
	
	private PushLogic(){
		this.handlerThread = null;
		this.handler = null;
		this.handlerThread = new HandlerThread("pushThread");
		// Started here so that getLooper in push finds a running looper.
		this.handlerThread.start();
	}
	
	/**
	 * 外部调用接口,用该接口来获得一个单例的PushLogic对象
	 * @return 返回PushLogic对象
	 */
	public synchronized static PushLogic getInstance(){
		if(PushLogic.pushLogic == null){
			PushLogic.pushLogic = new PushLogic();
		}
		return pushLogic;
	}
	
	/**
	 * 外部逻辑模块把PushDownloadTask加入到队列里;
	 * @param downloader 要处理的下载任务
	 */
	public void push(Downloader downloader){
		if(this.handler == null){
			// Built on the first push, binding posts to pushThread's message queue.
			this.handler = new Handler(this.handlerThread.getLooper());
		}
		// The task runs on pushThread, not on the caller's thread.
		this.handler.post(new PushDownloadTask(this, downloader));
	}
}
