/*
 * Sends each message by submitting a SendTask to a fixed pool of 8 minimum-priority threads, and
 * supplies a DefaultTimeoutMonitor that is created while the base-class constructor runs.
 */
package com.syteria.service.net.base.impl;

import com.syteria.service.net.base.ITimeoutMonitor;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.SendTask;

public class  ConcurrentSendHandler extends AbsSendHandler{
	private static final int THREAD_NUM = 8;
	private static final String TAG = "ConcurrentSendHandler";
	
	private ThreadPoolExecutor sendExecutor;
	
	/**
	 * Has no initializer, so the value assigned by createTimeoutMonitor during the superclass
	 * constructor survives; an explicit "= null" initializer would reset it once that constructor
	 * returns.
	 */
	public ITimeoutMonitor monitor;
	
	public ConcurrentSendHandler(){
		sendExecutor =(ThreadPoolExecutor) Executors.newFixedThreadPool(THREAD_NUM, new ThoolThreadFactory());
	}

	@Override
	protected final ITimeoutMonitor createTimeoutMonitor() {
		if(monitor==null){
			monitor = new DefaultTimeoutMonitor();
		}
		return monitor;
	}
	@Override
	protected final void sendRequest(ToServiceMsg msg) {
		// sendExecutor is still null while the superclass constructor runs, so a send attempted
		// then is dropped.
		if(sendExecutor!=null){
			sendExecutor.submit(new SendTask(this,msg,this));
		}
	}
}
