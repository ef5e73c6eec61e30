/*
 * Frames a TCP connection as length-prefixed packets: each outgoing payload is written after a
 * 4-byte big-endian length, and each incoming packet is read as a 4-byte int length followed by
 * that many bytes. connect must run first, because it creates the socket and the data streams.
 * start then launches a receive thread that runs recvLoop2, while runSendLoop runs sendLoop on the
 * calling thread, taking SubTasks from the shared blocking queue. Both loops report through the
 * listener and end when the socket stops being available or when stop sets the stopped flag and
 * closes the socket.
 */
package com.tencent.belnonor.sdk.libs.netengine.dhwsocket;

import com.tencent.belnonor.sdk.libs.task.NetTask;
import com.tencent.belnonor.sdk.libs.task.SubTask;
import com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net.IDhwSocketConnectionObsrv;
import com.tencent.belnonor.sdk.utils.FormatTransfer;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Tcp socket
 */
public class DhwSocket {

	private Socket socket = null;
	private InputStream inputStream = null;
	private OutputStream outputStream = null;
	private DataInputStream dataInputStream = null;
	private DataOutputStream dataOutputStream = null;

	/**
	 * Starts true and is cleared only by connect; volatile because the receive thread, the send
	 * loop and stop read or write it from different threads.
	 */
	private volatile boolean stopped = true;

	DhwSocketListener listener = null;

	// 待发送队列
	BlockingQueue sendQueue = null;

	// 接收线程
	private Thread recvThread = null;

	/**
	 * Counts whole frames, including the 4-byte length prefix.
	 */
	private long sendBytes = 0;
	/**
	 * Counts only announced payload lengths; the 4-byte header is not included.
	 */
	private long recvBytes = 0;

	/**
	 * 构造
	 * @param sq 发送queue
	 */
	public DhwSocket(DhwSocketListener listener, BlockingQueue sq) {
		this.listener = listener;
		this.sendQueue = sq;
	}

	private void setSendBytes(long sendBytes) {
		this.sendBytes = sendBytes;
	}

	private void setStopped(boolean stopped) {
		this.stopped = stopped;
		Plog.v("DhwSocket", "setStopped:" + this.stopped);
	}
	
	/**
	 * 回调数据给客户端
	 */
	private void handleRecvData2(byte[] respData) {
		// Null arrives when readFully got fewer bytes than announced; the packet is logged and
		// dropped.
		if (respData == null) {
			Plog.i("DhwSocket","recvLoop(), handleRecvData respData == null");
		} else {
			try {
				Plog.v("DhwSocket","handleRecvData(), respData body len:"
						+ respData.length);
				// Exceptions thrown by the listener are swallowed, so a failing callback does not
				// end the receive loop.
				listener.onPacketReceived(respData.length, respData);
			} catch (Throwable t) {
				Plog.i("DhwSocket", "recv() handleData() Throwable"
						+ t.toString());
			}
		}
	}

	private void setRecvBytes(long recvBytes) {
		this.recvBytes = recvBytes;
	}

	/**
	 * Zero or negative lengths leave the counter unchanged.
	 */
	private void addSendBytes(long dataLength) {
		if (dataLength > 0) {
			setSendBytes(getSendBytes() + dataLength);
		}
	}

	private void addRecvBytes(long dataLength) {
		if (dataLength > 0) {
			setRecvBytes(getRecvBytes() + dataLength);
		}
	}

	/** 开始接收数据线程 */
	private void startRecvThread() {
		// The thread brackets recvLoop2 with the listener's onRecvLoopBegin and onRecvLoopEnd.
		recvThread = new RecvThread(this, "RcvThread");
		recvThread.start();
	}

	/* 循环读取服务端数据 */
	final void recvLoop2() {
		// stop sets the flag and also closes the socket, which makes a blocked readInt throw, so
		// the loop ends even while waiting.
		while (!isStopped()) {
			if (!isSocketAvailable()) {
				Plog.e("DhwSocket","recvLoop socket not available");
				break;
			}

			try {
				Plog.i("DhwSocket","recvLoop() readInt begin");
				// DataInputStream reads four bytes as a big-endian int; end of stream throws
				// EOFException, which is caught below and ends the loop.
				int packSize = dataInputStream.readInt();
				Plog.i("DhwSocket","recvLoop() size: " + packSize);

				// Lengths outside 1..204800 report error 769 and end the loop; for example, a
				// header of 0 or 300000 stops reading.
				if (packSize <= 0 || packSize > 204800) {
					listener.onReceiveError(769);
					break;
				}
				// Counted before the body is read, so a packet whose body is cut short is still
				// included.
				addRecvBytes(packSize);

				byte[] recvData = readFully(dataInputStream, 0, packSize, null);
				handleRecvData2(recvData);
				// Only a complete read reaches here; both catch branches fall through to the
				// break.
				continue;
			} catch (SocketException e) {
				Plog.i("DhwSocket","recvLoop() SocketException"+ e.toString());
			} catch (Throwable t) {
				Plog.i("DhwSocket","recvLoop() Throwable" + t.toString());
			}
			break;
		}
	}

	/* 循环发送 待发数据 从队列中取待发数据 */
	private void sendLoop() {
		SubTask subTask = null;
		// The 60-second poll timeout lets an idle loop re-check the socket and the stopped flag at
		// least once a minute.
		while (isSocketAvailable()) {
			{
				try {
					NetTask aTask = null;
					if (sendQueue != null) {
						if ((subTask = (SubTask) sendQueue.poll(
								60, TimeUnit.SECONDS)) != null) {
							aTask = subTask.getTask();
						}
					}
					if (aTask == null) {
						Plog.v("DhwSocket","beginListenSendQueue task == null");
					} else {
						// The queued task must be a SendDataRequest; its payload becomes the frame
						// body.
						byte[] reqData = ((SendDataRequest) aTask).getData();
						if (reqData != null) {
							try {
								byte[] buff = new byte[reqData.length + 4];
								Arrays.fill(buff, (byte) 0);
								// Frame layout: a 10-byte payload gives a 14-byte buffer holding
								// 00 00 00 0A in bytes 0..3, followed by the payload.
								byte[] packSizeByteArray = FormatTransfer.int2BytesBigEndian(reqData.length);
								System.arraycopy(packSizeByteArray, 0, buff, 0,4);
								System.arraycopy(reqData, 0, buff, 4,reqData.length);
								dataOutputStream.write(buff);
								dataOutputStream.flush();

								addSendBytes(buff.length);
								// Both callbacks receive the frame length first, then the payload
								// length.
								listener.onPacketWritten(buff.length,reqData.length, reqData, subTask);
								listener.onSocketSended(buff.length, reqData.length, reqData, subTask);
							} catch (IOException e) {
								e.printStackTrace();
								Plog.e("DhwSocket","beginListenSendQueue e:"+ e.toString());
								// A write failure ends the send loop; runSendLoop then fires
								// onSendLoopEnd.
								return;
									
							}
						}
					}
				} catch (InterruptedException e) {
					Plog.v("DhwSocket","beginListenSendQueue InterruptedException");
					return;
				}
			}

			// Checked after every iteration, including an empty poll, so stop ends the loop within
			// one poll period.
			if(isStopped()){
				return;
			}
		}

		Plog.e("DhwSocket","sendLoop socket not available");
		
	}

	/**
	 * 停止socket
	 * @throws IOException
	 */
	private boolean stopSocket()
			throws IOException {
		boolean ret = true;

		// Always returns true; closing here is what unblocks the receive thread.
		if (!isSocketClosed()) {
			Plog.v("DhwSocket","request stopSocket !!!!");
			socket.close();
		}
		return ret;
	}

	private boolean isSocketClosed() {
		return socket == null || (socket != null && socket.isClosed());
	}

	private boolean isSocketAvailable() {
		return socket != null && !isSocketClosed()
				&& socket.isConnected();
	}

	private boolean isStopped() {
		Plog.v("DhwSocket","isStopped:" + stopped);
		return stopped;
	}

	/**
	 * If called before a successful connect, the receive thread exits at once but still fires both
	 * listener callbacks.
	 */
	public void start(){
		startRecvThread();
	}
	
	/**
	 * 建立socket连接
	 * @throws IOException
	 */
	public boolean connect(String dstName, int dstPort, int connTimeOut)
			throws IOException {
		boolean ret = false;
		boolean isConnected = false;

		// Counters and the flag are reset before the host is resolved, so they are reset even when
		// resolution fails.
		setSendBytes(0);
		setRecvBytes(0);
		setStopped(false);

		InetAddress dstAddr = null;

		try {
			dstAddr = InetAddress.getByName(dstName);
		} catch (UnknownHostException e) {
			// An unknown host is only logged, and connect returns false without throwing; failures
			// of socket.connect propagate as IOException.
			Plog.e("DhwSocket","connect UnknownHostException e:"+ e.toString());
		}
		if (dstAddr != null) {

			String hostAddress = dstAddr.getHostAddress();
			SocketAddress endpoint = new InetSocketAddress(hostAddress, dstPort);
			// The timeout is given in seconds, and zero or less means 15; for example, 5 becomes
			// 5000 ms and 0 becomes 15000 ms.
			int connTO = (connTimeOut <= 0 ? 15 : connTimeOut)* 1000;

			socket = new Socket();
			socket.connect(endpoint, connTO);

			// Fired only after socket.connect has returned, i.e. once the connection is
			// established.
			listener.onConnectBegin(dstName,hostAddress, dstPort);

			isConnected = socket.isConnected();
			if (isConnected) {
				inputStream = socket.getInputStream();
				outputStream = socket.getOutputStream();

				dataInputStream = new DataInputStream(inputStream);
				dataOutputStream = new DataOutputStream(outputStream);

				Plog.i("DhwSocket","connect ok dstName=" + dstName + " dstPort="+ dstPort + " connTimeOut:" + connTO);
				ret = true;
				// recvBuf holds the send buffer size and sendBuff the receive size; the log labels
				// match the values.
				int recvBuf = socket.getSendBufferSize();
				int sendBuff = socket.getReceiveBufferSize();
				boolean isTcpNodelay = socket.getTcpNoDelay();
				boolean isKeepAlive = socket.getKeepAlive();
				Plog.v("DhwSocket", "socket buf sendBuf:" + recvBuf
						+ " recvBuff:" + sendBuff + " isTcpNodelay:"
						+ isTcpNodelay + " isKeepAlive:" + isKeepAlive);
			} else {
				Plog.i("DhwSocket","connect failed dstName=" + dstName + " dstPort="+ dstPort + " connTimeOut:" + connTO);
			}
		}

		return ret;
	}

	/**
	 * Util
	 * @throws IOException
	 */
	protected byte[] readFully(InputStream in, int off, int len,
			IDhwSocketConnectionObsrv obsrv) throws IOException {
		byte[] b = new byte[len];
		Arrays.fill(b, (byte) 0);
		int mineOff = off;
		int mineLen = len;
		int totalCount = 0;

		{
			// A single read may return fewer bytes than asked, so reading repeats until len bytes
			// have arrived.
			while (totalCount < len) {
				if (mineLen > 0) {
					int count = in.read(b, mineOff, mineLen);
					// read returns -1 at end of stream; progress is reported once more and reading
					// stops.
					if (count >= 0) {
						totalCount = totalCount + count;
						mineOff = mineOff + count;
						mineLen = mineLen - count;
						if (obsrv != null) {
							obsrv.onProgress(totalCount, len);
						}
					} else {
						if (obsrv != null) {
							obsrv.onProgress(totalCount, len);
						}
						break;
					}
				} else {
					break;
				}
			}
		}

		int actualSize = totalCount;

		byte[] recvData = b;
		// A short read yields null; for example, 100 bytes announced but only 60 received before
		// end of stream.
		if (actualSize != len) {
			Plog.e("DhwSocket","recv actualSize != packSize");
			recvData = null;
		}
		return recvData;
	}

	/* 发送循环 */
	public void runSendLoop(){
		// Blocks the caller until sendLoop ends; onSendLoopEnd fires even if sendLoop throws.
		listener.onSendLoopBegin();
		try {
			sendLoop();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		listener.onSendLoopEnd();
	}
	
	/**
	 * 获取本地Port
	 */
	public int getLocalPort() {
		// Returns 0 while not connected or after close.
		return socket != null && socket.isConnected() && !socket.isClosed() ? socket
				.getLocalPort() : 0;
	}

	/**
	 * The flag is set first so both loops see it; pending sends are discarded, then the socket is
	 * closed; any exception makes it return false.
	 */
	public boolean stop() {
		boolean ret = false;

		try {
			setStopped(true);

			if (sendQueue != null) {
				sendQueue.clear();
			}

			ret = stopSocket();

		} catch (Throwable t) {
		}

		return ret;
	}

	public long getSendBytes() {
		return sendBytes;
	}

	public long getRecvBytes() {
		return recvBytes;
	}

}
