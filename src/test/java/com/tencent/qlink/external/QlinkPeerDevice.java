// The second phone of a nearby transfer in the tests: the sending phone that opened the Wi-Fi
// hotspot. It runs a link (QlinkJniProxy) on this machine and speaks the app's own nearby commands
// (QlinkNearbyCmdChannel): it answers the app's scan, connects to it and keeps the connection alive,
// offers its files and serves them when the app fetches them, and counts the app's file results.
// Point the app at it with System.setProperty(QlinkJniProxy.PEER_PROPERTY, peer.address()).
package com.tencent.qlink.external;

import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.core.QlinkNearbyCmdChannel;
import com.tencent.qlink.core.QlinkProtocolProcessor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The sending phone at the other end of a nearby transfer. */
public class QlinkPeerDevice {
	/** What the app answered for each offered file: 1 received, 2 failed (by session id). */
	public final ConcurrentHashMap<Long, Integer> results = new ConcurrentHashMap<Long, Integer>();

	private final long uin;
	private final String nick;
	private final List<File> files = new ArrayList<File>();
	private final ConcurrentHashMap<String, File> served = new ConcurrentHashMap<String, File>();
	private final QlinkJniProxy link = new QlinkJniProxy(null);
	private final QlinkNearbyCmdChannel channel = new QlinkNearbyCmdChannel(link);
	private volatile CountDownLatch answered = new CountDownLatch(1);
	private volatile int udpPort;
	private volatile short webPort;
	private volatile boolean offered;
	private volatile long appUin = -1;
	/** Repeats the connect command while connected, as the sender's keep-alive. */
	private ScheduledExecutorService keepAlive;

	public QlinkPeerDevice(long uin, String nick) {
		this.uin = uin;
		this.nick = nick;
	}

	/** A file this phone offers the app once they are connected. */
	public QlinkPeerDevice offer(File file) {
		files.add(file);
		answered = new CountDownLatch(files.size());
		return this;
	}

	/** Opens the link on free ports. */
	public QlinkPeerDevice start() {
		channel.addReceiveCallback(new Answers());
		link.start(uin, (short) 0, (short) 0, new Events());
		return this;
	}

	public synchronized void stop() {
		if (keepAlive != null) {
			keepAlive.shutdownNow();
			keepAlive = null;
		}
		link.stop();
	}

	/** Sends the connect command to the app every second from now on. */
	private synchronized void keepConnected(final int ip, final short port, final int pairKey) {
		if (keepAlive != null) {
			return;
		}
		keepAlive = Executors.newSingleThreadScheduledExecutor();
		keepAlive.scheduleAtFixedRate(new Runnable() {
			public void run() {
				channel.sendAdvertRefresh(ip, port, 0, uin, nick, 0, webPort, pairKey, 0);
			}
		}, 1, 1, TimeUnit.SECONDS);
	}

	/** host:port of this phone's command socket, the value of QlinkJniProxy.PEER_PROPERTY. */
	public String address() {
		return "127.0.0.1:" + udpPort;
	}

	/** The uin the app connected with, or -1 while it has not connected. */
	public long connectedUin() {
		return appUin;
	}

	/** The MD5 of the file's bytes, in lower-case hex, as the sending phone reports it. */
	static String md5(File file) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (IOException | NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits until the app has answered for every offered file. */
	public boolean awaitResults(long seconds) throws InterruptedException {
		return answered.await(seconds, TimeUnit.SECONDS);
	}

	/** The app's link events: its commands go to the channel, its file fetches are served. */
	private class Events extends QlinkJniNotifier {
		Events() {
			super(null);
		}

		@Override
		public void onStart(boolean ok, short web, short udp) {
			webPort = web;
			udpPort = udp & 0xFFFF;
		}

		@Override
		public void onSendData(boolean ok, long cookie) {
		}

		@Override
		public void onData(int ip, int port, int cmd, byte[] data, long cookie) {
			channel.dispatchCmd(ip, (short) port, cmd, data, cookie);
		}

		@Override
		public void onFileRequest(int type, int cate, String url, long reqId) {
			File file = served.get(url.substring(url.lastIndexOf('/')));
			if (file == null) {
				link.refuseFile(reqId, 0, "not offered");
			} else {
				link.acceptFile(reqId, 0, file.getAbsolutePath(), 0);
			}
		}

		@Override
		public void onSendProgress(String url, long size, long offset, int step, long id, int status, int dtype, long userData) {
		}

		@Override
		public void onSendDone(boolean ok, int code, String url, int busId, int dtype, long userData) {
		}
	}

	/** The app's commands: a scan is answered and followed by a connect; a connect answer brings the offer. */
	private class Answers extends QlinkProtocolProcessor.DefaultOnReceiveCallback {
		@Override
		public void onRecvShortInfo(int ip, short port, long peerUin, int mode, String peerNick, short peerWebPort, int pairKey, int sysApp, long cookie) {
			channel.sendAdvertReply(ip, port, 0, uin, nick, 0, webPort, pairKey, cookie);
			channel.sendAdvertRefresh(ip, port, 0, uin, nick, 0, webPort, pairKey, 0);
		}

		@Override
		public void onRecvShortNotify(int ip, short port, long peerUin, int result, String peerNick, short peerWebPort, int pairKey, long cookie) {
			if (result != 0 || offered) {
				return;
			}
			offered = true;
			appUin = peerUin;
			keepConnected(ip, port, pairKey);
			ArrayList<QlinkMessage.NBFileSendInfo> list = new ArrayList<QlinkMessage.NBFileSendInfo>();
			long session = 1;
			for (File file : files) {
				QlinkMessage.NBFileSendInfo info = new QlinkMessage.NBFileSendInfo();
				info.setSessionId(session);
				info.setFileName(file.getName());
				info.setFilePath(file.getName());
				info.setFileSize(file.length());
				info.setMd5(md5(file));
				info.setUrl("http://{fromip}:" + (webPort & 0xFFFF) + "/" + session);
				served.put("/" + session, file);
				list.add(info);
				session++;
			}
			channel.sendFileList(ip, port, 0, uin, list, 0);
		}

		@Override
		public void onRecvTimedInfo(int ip, short port, long peerUin, long session, int op, int result) {
			if (results.put(session, op) == null) {
				answered.countDown();
			}
		}
	}
}
