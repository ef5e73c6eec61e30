/*
 * Runs the socket's receive loop on its own thread, firing the listener's begin and end callbacks
 * even if the loop exits at once.
 */
package com.tencent.belnonor.sdk.libs.netengine.dhwsocket;

/**
 * 接收Thread
 *
 */
class RecvThread extends Thread {
	final DhwSocket dhwSocket;

	RecvThread(DhwSocket dhwSocket, String name) {
		super(name);
		this.dhwSocket = dhwSocket;
	}

	public void run() {
		dhwSocket.listener.onRecvLoopBegin();
		dhwSocket.recvLoop2();
		dhwSocket.listener.onRecvLoopEnd();
	}
}
