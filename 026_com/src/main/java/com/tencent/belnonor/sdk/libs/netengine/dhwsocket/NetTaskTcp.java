/*
 * Runs one network task over a single TCP connection held in a DhwSocketConnection. start()
 * connects synchronously, posts a message to the listener on success and then starts the socket
 * loops. On failure it posts an error message whose arg1 depends on the exception type. addSubTask
 * puts requests into a bounded queue that is shared with the socket. Socket callbacks come back
 * through the observer methods, which forward them to the listener, and cancel() detaches the
 * listener so later callbacks are dropped.
 */
package com.tencent.belnonor.sdk.libs.netengine.dhwsocket;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.netadapter.NetTaskDesc;
import com.tencent.belnonor.sdk.libs.task.NetTask;
import com.tencent.belnonor.sdk.libs.task.NetTaskListener;
import com.tencent.belnonor.sdk.libs.task.SubTask;
import com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net.IDhwSocketConnectionObsrv;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Tcp网络请求
 *
 */
public class NetTaskTcp extends NetTask implements IDhwSocketConnectionObsrv {

	private String host = null;
	private int port = 0;
	/**
	 * Overwritten from the task description in the constructor.
	 */
	private int connectTimeout = 15;

	private NetTaskListener listener = null;
	
	private DhwSocketConnection tcpClient = null;

	/**
	 * Capacity of five. The same queue is handed to the socket connection, so addSubTask blocks
	 * while five requests are waiting.
	 */
	private BlockingQueue sendQueue = new LinkedBlockingQueue(5);

	public NetTaskTcp(NetTaskListener listener, NetTaskDesc taskDesc) {
		this.listener = listener;
		this.host = taskDesc.getAddress();
		this.port = taskDesc.getPort();
		this.connectTimeout = taskDesc.getConnTimeout();

		tcpClient = new DhwSocketConnection(this, sendQueue, taskDesc.getSocketSilentTimeOut());
	}

	/**
	 * 回调调用者方法
	 */
	private void postMessage(int what, int arg1, int arg2,Object obj) {
		
		if(listener != null){
			PMessage msg = PMessage.obtainMsg(what, arg1, arg2, obj);
			listener.onMessage(msg);
		}
	}

	/**
	 * 建立Tcp连接，同步
	 */
	private boolean connect(String host, int port, int connTimeout) {
		boolean b = false;
		try {
			// b becomes true whenever this returns without throwing, whatever boolean it returns.
			tcpClient.connect(host, port, connTimeout);
			b = true;
		} catch (UnknownHostException e) {
			Plog.e("NetTaskTcp","tcp connect failed UnknownHostException:" + e.toString());
			postMessage(4098, 257, 0, null);
		} catch (SocketException e) {

			Plog.e("NetTaskTcp","tcp connect failed SocketException e:" + e.toString());
			postMessage(4098, 259, 0, null);
		}

		catch (IllegalArgumentException e) {

			Plog.e("NetTaskTcp","tcp connect failed IllegalArgumentException e:"
							+ e.toString());
			postMessage(4098, 258, 0, null);

		}catch (IOException e) {

			Plog.e("NetTaskTcp","tcp connect failed IOException e:" + e.toString());
			postMessage(4098, 260, 0, null);

		} catch (Throwable t) {

			Plog.e("NetTaskTcp","tcp connect failed Throwable" + t.toString());
			postMessage(4098, 517, 0, null);

		}

		return b;
	}

	/**
	 * 开启发送和接收
	 */
	private void startLoops() {
		if (tcpClient != null) {
			tcpClient.start();
		}
	}

	@Override
	public SubTask addSubTask(NetTask task) {
		SubTask subTask = null;
		if (sendQueue != null) {
			try {
				Plog.i("NetTaskTcp","addSubTask() 1");
				SubTask newTask = SubTask.create(task);
				Plog.i("NetTaskTcp","addSubTask() 2");
				// If the queue stays full for 40 seconds, the offer fails and null is
				// returned.
				if (sendQueue.offer(newTask, 40, TimeUnit.SECONDS)) {
					Plog.i("NetTaskTcp","addSubTask() 3");
					subTask = newTask;
				}
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller can see it; the method then returns
				// null.
				Thread.currentThread().interrupt();
			}
		}
		return subTask;
	}

	@Override
	public long getSendBytes() {
		return tcpClient != null ? tcpClient.getSendBytes() : 0;
	}

	@Override
	public void start() {
		// Loops start only after a successful connect and after the success message is posted.
		if (connect(host, port, connectTimeout)) {
			postMessage(4097, 0, 0, null);
			// 启动发送和接收
			startLoops();
		}
	}

	@Override
	public void cancel() {
		// The listener is cleared first so messages raised while the connection closes are not
		// delivered.
		listener = null;
		if (sendQueue != null) {
			// Drops requests the socket has not yet taken.
			sendQueue.clear();
		}
		if (tcpClient != null) {
			tcpClient.cancel();
		}
	}

	@Override
	public long getRecvBytes() {
		return tcpClient != null ? tcpClient.getRecvBytes() : 0;
	}

	@Override
	public void onConnectBegin(String dstIp, String hostAddress, int dstPort) {
		if(listener != null){
			listener.onConnectBegin(dstIp, hostAddress, dstPort);
		}
	}

	@Override
	public void onProgress(int len, int totalLen) {
	}

	@Override
	public void onReceiveError(int errCode) {
		postMessage(4100, errCode, 0, null);
	}

	@Override
	public void onSocketRecv(int len, byte[] dataBody) {
		// The length goes in arg2 and the body as the message object.
		postMessage(4099, 0, len, dataBody);
	}

	@Override
	public void onSocketSended(int len, int respBodyLength, byte[] dataBody,
			SubTask subTask) {
		// Only a notification is forwarded; the lengths, body and sub-task are not passed on.
		if(listener != null){
			listener.onDataSent();
		}
	}

	@Override
	public void onSocketStateChanged(PMessage msg) {
		if(listener != null){
			listener.onMessage(msg);
		}
	}

}
