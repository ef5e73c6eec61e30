/*
 * Tracks outgoing service messages in a pending queue, hands each one to the subclass's
 * sendRequest, and turns each outcome into a FromServiceMsg for the message's action listener. A
 * message joins the queue in onSendResult and leaves it through onSucceed, onFailed or onTimeout,
 * and whichever of these removes it first delivers the reply. A first timeout sends the message
 * again, marked by a negative count in its extraData, and a second timeout reports failure.
 * Whenever the queue becomes empty, the shared retry task is posted or run through the timeout
 * monitor. onStart and onComplete wipe both the queue and the monitor, and subclasses supply only
 * the monitor and the actual send.
 */
package com.syteria.service.net.base.impl;

import android.os.RemoteException;

import com.syteria.http.base.IRequest;
import com.syteria.http.base.IResponse;
import com.syteria.http.base.IResponseListener;
import com.syteria.http.base.impl.HTTPRequest;
import com.syteria.service.net.base.ITimeoutMonitor;
import com.syteria.service.net.base.SendHandler;
import com.syteria.service.net.base.TimeoutListener;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.SendRetryTask;

public abstract class AbsSendHandler implements IResponseListener,SendHandler,TimeoutListener{

	public IRequest request;
	
	/**
	 * Messages sent but not yet answered, compared with equals by contains and remove; the queue
	 * object is also the lock for sending and for retry rescheduling.
	 */
	private BlockingQueue pendingQueue;
	/**
	 * One retry runnable built around this handler; it is only ever posted, cancelled or run
	 * through the timeout monitor.
	 */
	private SendRetryTask retryTask ;
	
	private ITimeoutMonitor timeoutMonitor;
	
	protected AbsSendHandler() {
		pendingQueue = new LinkedBlockingQueue();
		retryTask = new SendRetryTask(this);
		
		// This abstract call runs before any subclass field initializer or constructor body, so an
		// implementation must not rely on subclass state; a null result aborts construction.
		timeoutMonitor = createTimeoutMonitor();
		if(timeoutMonitor==null)
			throw new IllegalArgumentException("you need give me one valid ITimeoutMonitor");
		timeoutMonitor.setListener(this);
		request = HTTPRequest.getInstance();
	}
	protected abstract ITimeoutMonitor createTimeoutMonitor();
	
	private static boolean needTimeoutListener(){
		return true;
	}
	private void dispatch(ToServiceMsg data){
		sendRequest(data);
	}
	protected abstract void sendRequest(ToServiceMsg msg);
	
	@Override
	public final int onSendResult(ToServiceMsg msg) {
		synchronized (pendingQueue) {
			// Worked example: a fresh message has no count, so it reads 0 and is marked 1; a
			// message re-sent by onTimeout carries -2 and keeps it, so its next timeout is not
			// retried.
			int send_count = msg.extraData.getInt("net_data_request_time", 0);
			// 负值表示已经是超时重传，不再标记
			if (send_count >= 0) {
				msg.extraData.putInt("net_data_request_time", 1);
			}
			// Cancels any posted retry task, because the queue is about to be non-empty again.
			this.timeoutMonitor.removeCallbacks(this.retryTask);
			
			 // The contains check stops a re-sent message from appearing twice in the queue.
			 if (!this.pendingQueue.contains(msg)) {
				this.pendingQueue.add(msg);
			 }
			        
			 // sendRequest runs while the queue lock is held; in ConcurrentSendHandler it only
			 // submits a task, so the lock is released quickly.
			 sendRequest(msg);
		}
		return 0;
	}
	
	/**
	 * Builds the reply from the request's uin, command and sequence instead of converting the
	 * request, copying cost time (0 when absent), hostname (empty when absent), URL and APN from
	 * its extraData; a payload is attached only when data is non-null.
	 */
	private static FromServiceMsg generateResponPacket(ToServiceMsg req, byte[] data){
		FromServiceMsg resp = new FromServiceMsg(req.getUin(),req.getServiceCmd());//不使用ToServiceMsg->FromServiceMsg
		resp.setRequestSsoSeq(req.getRequestSsoSeq());
        resp.extraData.putLong("net_cost_time", req.extraData.getLong("net_cost_time", 0L));
        resp.setMsgSuccess();
        resp.setMsgSuccess();
        resp.extraData.putString("hostname", req.extraData.getString("hostname")!=null?req.extraData.getString("hostname"):"");
        resp.extraData.putString("ToServiceMsg_URL", req.extraData.getString("ToServiceMsg_URL"));
        resp.extraData.putString("key_apn", req.extraData.getString("key_apn"));
        if(data!=null)
        	resp.putWupBuffer(data);//返回data
        return resp;
	}
	
	
	@Override
	public final void onTimeout(ToServiceMsg data) {
		// Only the callback that actually removes the message answers it, so a response arriving
		// after the timeout, or a timeout after the response, is dropped.
		if(pendingQueue.remove(data)){
				int send_count = data.extraData.getInt("net_data_request_time", 0);
		        // A count above 0 means this is the first timeout for a normal send; -2 marks it
		        // as a retry so onSendResult keeps the mark and the next timeout falls through to
		        // the failure reply.
		        if (send_count > 0) {//设置超时重传
		        	data.extraData.putInt("net_data_request_time", -2);
		        	synchronized (pendingQueue) {
						// The message has just left the queue, so if nothing else is pending the
						// retry task runs right away on this thread.
						rescheduleRetry(true);
					}
		        	try
		            {
						// Re-queues and re-sends the message; any exception from that path is
						// printed rather than passed back to the monitor.
						onSendResult(data);
					} catch (Exception e) {
		        		e.printStackTrace();
		            }	
		            return; 
		        }
		        // Failure reply with no payload, used when a retried message times out again or a
		        // message was never marked by onSendResult.
		        FromServiceMsg resp = generateResponPacket(data, null);
		        resp.setBusinessFail(900005, 900005, "local send data server occur timeout");
	            if (data.getActionListener() != null) {
	            	try {
						data.getActionListener().onActionResult(resp);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
	            }
		}
		
		// Reached after the failure reply and for messages already gone from the queue, so an
		// emptied queue still gets its retry task posted.
		synchronized (pendingQueue) {
            rescheduleRetry(false);
        }
	}
	/**
	 * Acts only when the queue is empty: it cancels any posted retry task, then with flag false
	 * posts it to run on the monitor's thread with no delay, and with flag true runs it on the
	 * calling thread. Every caller holds the queue lock.
	 */
	private void rescheduleRetry(boolean flag) {//flag true of false ,超时重传算法
        if (!this.pendingQueue.isEmpty() || this.timeoutMonitor == null) {
            return;
        }
        this.timeoutMonitor.removeCallbacks(this.retryTask);
        if (!flag) {
            this.timeoutMonitor.postDelayed(this.retryTask, 0L);
        } else if (this.retryTask != null) {
            this.retryTask.run();
        }
    }
	@Override
	public final void onSucceed(ToServiceMsg data, IResponse response) {
		// As in onTimeout, the remove decides who answers; the pending timeout is then cancelled
		// so it cannot fire later for a message already answered.
		if(pendingQueue.remove(data)){
			if(timeoutMonitor!=null)
				timeoutMonitor.removeTimeout(data);
			// The response body becomes the reply's payload.
			FromServiceMsg resp = generateResponPacket(data, response.getData());
			if(data.getActionListener()!=null){
				try {
					data.getActionListener().onActionResult(resp);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
	        }
		}
		synchronized (pendingQueue) {
            rescheduleRetry(false);
        }
	}
	@Override
	public final void onFailed(ToServiceMsg data) {
		if(pendingQueue.remove(data)){
			if(timeoutMonitor!=null)
				timeoutMonitor.removeTimeout(data);
			FromServiceMsg resp = generateResponPacket(data, null);
			// The error code and text come from the request's own extraData under rsp_code and
			// rsp_msg, not from a response object.
			resp.setMsgFail();
			int rsp_code = data.extraData.getInt("rsp_code");
			String rsp_msg = data.extraData.getString("rsp_msg");
			resp.setBusinessFail(rsp_code, rsp_code, rsp_msg);
			if(data.getActionListener()!=null){
				try {
					data.getActionListener().onActionResult(resp);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
	        }
		}
		synchronized (pendingQueue) {
            rescheduleRetry(false);
        }
	}
	@Override
	public final void onStart() {
		// Drops every pending message without notifying its listener; with DefaultTimeoutMonitor,
		// clear also removes all timeout tasks and every posted callback, including the retry
		// task.
		if(pendingQueue!=null)
			pendingQueue.clear();
		if(timeoutMonitor!=null){
			timeoutMonitor.clear();
		}
	}
	@Override
	public final void onComplete() {
		// Completion resets state the same way a start does.
		this.onStart();
	}
}
