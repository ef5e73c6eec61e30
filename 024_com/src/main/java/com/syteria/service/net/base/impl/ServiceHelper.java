/*
 * Lazily creates one shared instance that owns a QZService and a ConcurrentSendHandler. send
 * passes each message to the service together with that handler, start notifies the handler, and
 * stop halts the service before telling the handler it is complete.
 */
package com.syteria.service.net.base.impl;

import com.syteria.service.net.base.BaseServiceHelper;
import com.syteria.service.net.base.BaseSubService;
import com.syteria.service.net.base.SendHandler;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.qzone.QZService;

public class ServiceHelper implements BaseServiceHelper{


	private static volatile ServiceHelper instance=null;

	private BaseSubService service;
	private SendHandler sendHandler;
	
	private ServiceHelper(){
		service = new QZService();
		sendHandler = new ConcurrentSendHandler();
	}
	public static ServiceHelper get(){
		if(instance==null){
			synchronized (lock) {
				if(instance==null)
					instance = new ServiceHelper();
			}
				
		}
		return instance;
	}
	@Override
	public final int send(ToServiceMsg msg) {
		if(service!=null){
			service.sendMessage(msg, sendHandler);
		}
		// Always returns 0, whatever the service does with the message.
		return 0;
	}
	@Override
	public final void start() {
		sendHandler.onStart();
	}
	@Override
	public final void stop() {
		service.stop();
		sendHandler.onComplete();
	}
	
	private static Object lock = new Object();
}
