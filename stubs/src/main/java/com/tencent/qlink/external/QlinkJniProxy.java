// Stands in for the nearby-transfer link's native library (the maker's, not part of this build): it
// carries the nearby commands as UDP datagrams and the files over a small HTTP file server, and tells
// the QlinkJniNotifier what happens. Setting the system property "qlink.link.peer" to host:port (a
// peer on this machine) sends every datagram meant for another device, and every url's host, there.
package com.tencent.qlink.external;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/** The native link of one transfer session: started, used, stopped. */
public class QlinkJniProxy {
	/** The property naming the peer (host:port of its datagram socket) all traffic goes to. */
	public static final String PEER_PROPERTY = "qlink.link.peer";
	/** Default datagram port of a device's link, where commands sent to port 0 go. */
	public static final int DEFAULT_UDP_PORT = 9001;
	private static final int MAGIC = 0x514C4E4B;
	private static final long ANSWER_TIMEOUT_SECONDS = 30;

	private QlinkJniNotifier notifier;
	private DatagramSocket udp;
	private ServerSocket web;
	private ExecutorService workers;
	private volatile boolean running;
	private final AtomicLong nextRequest = new AtomicLong(1);
	/** The file server's requests waiting for the app's answer: the file to serve, or null. */
	private final ConcurrentHashMap<Long, BlockingQueue<Object[]>> pending =
			new ConcurrentHashMap<Long, BlockingQueue<Object[]>>();

	public QlinkJniProxy(Context context) {
	}

	/**
	 * Opens the datagram socket and the file server on the given ports (any free ones when those are
	 * taken) and tells the notifier which ports it got.
	 */
	public synchronized boolean start(long selfUin, short webPort, short udpPort, QlinkJniNotifier notifier) {
		if (running) {
			return true;
		}
		this.notifier = notifier;
		try {
			udp = bindUdp(udpPort & 0xFFFF);
			web = bindWeb(webPort & 0xFFFF);
		} catch (IOException e) {
			closeSockets();
			notifier.onStart(false, (short) 0, (short) 0);
			return false;
		}
		running = true;
		workers = Executors.newCachedThreadPool();
		workers.execute(new Runnable() {
			public void run() {
				receiveLoop();
			}
		});
		workers.execute(new Runnable() {
			public void run() {
				serveLoop();
			}
		});
		notifier.onStart(true, (short) web.getLocalPort(), (short) udp.getLocalPort());
		return true;
	}

	public synchronized void stop() {
		running = false;
		closeSockets();
		if (workers != null) {
			workers.shutdownNow();
			workers = null;
		}
		pending.clear();
	}

	/** Sends one command to ip:port (ip with its lowest byte first, port 0 for the default port). */
	public boolean sendData(int toIp, short toPort, long session, int cmd, byte[] data, long cookie, int sequence) {
		DatagramSocket socket = udp;
		boolean ok = false;
		if (socket != null) {
			ByteBuffer buf = ByteBuffer.allocate(32 + (data == null ? 0 : data.length));
			buf.putInt(MAGIC).putInt(cmd).putLong(session).putLong(cookie).putInt(sequence);
			buf.putInt(data == null ? 0 : data.length);
			if (data != null) {
				buf.put(data);
			}
			try {
				InetSocketAddress to = route(toIp, toPort & 0xFFFF);
				socket.send(new DatagramPacket(buf.array(), buf.position(), to));
				ok = true;
			} catch (IOException e) {
				ok = false;
			}
		}
		QlinkJniNotifier n = notifier;
		if (n != null) {
			n.onSendData(ok, cookie);
		}
		return ok;
	}

	/** Fetches url into savePath; id is told back with each event. */
	public boolean recvFile(final String url, final String savePath, String md5, final long id, final long userData) {
		if (!running || url == null || savePath == null) {
			return false;
		}
		workers.execute(new Runnable() {
			public void run() {
				download(url, savePath, userData);
			}
		});
		return true;
	}

	/** As recvFile, for a head image or a thumbnail. */
	public boolean fetchPortrait(String url, String savePath, String md5, long id, long userData) {
		return recvFile(url, savePath, md5, id, userData);
	}

	/** Answers the file server's request reqId with the file at localPath. */
	public boolean acceptFile(long reqId, long id, String localPath, long userData) {
		if (localPath == null || !new File(localPath).isFile()) {
			return answer(reqId, null);
		}
		return answer(reqId, new Object[] { localPath, userData });
	}

	/** Answers the file server's request reqId with a refusal. */
	public boolean refuseFile(long reqId, long id, String reason) {
		return answer(reqId, null);
	}

	private boolean answer(long reqId, Object[] file) {
		BlockingQueue<Object[]> q = pending.get(reqId);
		if (q == null) {
			return false;
		}
		return q.offer(file == null ? new Object[0] : file) && file != null;
	}

	private static DatagramSocket bindUdp(int port) throws IOException {
		try {
			return new DatagramSocket(port);
		} catch (IOException e) {
			return new DatagramSocket(0);
		}
	}

	private static ServerSocket bindWeb(int port) throws IOException {
		try {
			return new ServerSocket(port);
		} catch (IOException e) {
			return new ServerSocket(0);
		}
	}

	private void closeSockets() {
		if (udp != null) {
			udp.close();
			udp = null;
		}
		if (web != null) {
			try {
				web.close();
			} catch (IOException e) {
			}
			web = null;
		}
	}

	/** Where a datagram for ip:port goes: to the peer the property names, else to the device itself. */
	static InetSocketAddress route(int ip, int port) throws IOException {
		InetAddress address = toAddress(ip);
		String peer = System.getProperty(PEER_PROPERTY);
		if (peer != null && peer.contains(":") && !address.isLoopbackAddress()) {
			int colon = peer.lastIndexOf(':');
			return new InetSocketAddress(peer.substring(0, colon), Integer.parseInt(peer.substring(colon + 1)));
		}
		return new InetSocketAddress(address, port == 0 ? DEFAULT_UDP_PORT : port);
	}

	/** The url with its host replaced by the peer's host when the property names one. */
	static String routeUrl(String url) {
		String peer = System.getProperty(PEER_PROPERTY);
		if (peer == null || !peer.contains(":")) {
			return url;
		}
		try {
			URL u = new URL(url);
			String host = peer.substring(0, peer.lastIndexOf(':'));
			return new URL(u.getProtocol(), host, u.getPort(), u.getFile()).toString();
		} catch (IOException e) {
			return url;
		}
	}

	/** ip with its lowest byte first, as Android's DhcpInfo keeps addresses. */
	public static InetAddress toAddress(int ip) throws IOException {
		return InetAddress.getByAddress(new byte[] { (byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24) });
	}

	public static int fromAddress(InetAddress address) {
		byte[] b = address.getAddress();
		return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
	}

	private void receiveLoop() {
		byte[] buf = new byte[64 * 1024];
		while (running) {
			DatagramSocket socket = udp;
			if (socket == null) {
				return;
			}
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(packet);
			} catch (IOException e) {
				return;
			}
			ByteBuffer in = ByteBuffer.wrap(packet.getData(), packet.getOffset(), packet.getLength());
			if (packet.getLength() < 32 || in.getInt() != MAGIC) {
				continue;
			}
			int cmd = in.getInt();
			in.getLong();
			long cookie = in.getLong();
			in.getInt();
			int len = in.getInt();
			if (len < 0 || len > in.remaining()) {
				continue;
			}
			byte[] data = new byte[len];
			in.get(data);
			QlinkJniNotifier n = notifier;
			if (n != null) {
				n.onData(fromAddress(packet.getAddress()), packet.getPort(), cmd, data, cookie);
			}
		}
	}

	private void serveLoop() {
		while (running) {
			ServerSocket server = web;
			if (server == null) {
				return;
			}
			final Socket client;
			try {
				client = server.accept();
			} catch (IOException e) {
				return;
			}
			ExecutorService w = workers;
			if (w == null) {
				closeQuietly(client);
				return;
			}
			w.execute(new Runnable() {
				public void run() {
					serve(client);
				}
			});
		}
	}

	/** One GET: the app is asked whether to serve it (onFileRequest), then the file goes out. */
	private void serve(Socket client) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
			String request = reader.readLine();
			String line;
			while ((line = reader.readLine()) != null && line.length() > 0) {
			}
			OutputStream out = client.getOutputStream();
			String[] parts = request == null ? new String[0] : request.split(" ");
			if (parts.length < 2 || !"GET".equals(parts[0])) {
				out.write("HTTP/1.0 400 Bad Request\r\n\r\n".getBytes("UTF-8"));
				return;
			}
			String url = "http://" + client.getLocalAddress().getHostAddress() + ":" + client.getLocalPort() + parts[1];
			long reqId = nextRequest.getAndIncrement();
			// The answer may come at once, from inside onFileRequest, or later from another thread.
			BlockingQueue<Object[]> q = new ArrayBlockingQueue<Object[]>(1);
			pending.put(reqId, q);
			Object[] file;
			try {
				QlinkJniNotifier n = notifier;
				if (n != null) {
					n.onFileRequest(0, 0, url, reqId);
				}
				file = q.poll(ANSWER_TIMEOUT_SECONDS, TimeUnit.SECONDS);
			} finally {
				pending.remove(reqId);
			}
			if (file == null || file.length == 0) {
				out.write("HTTP/1.0 404 Not Found\r\n\r\n".getBytes("UTF-8"));
				return;
			}
			sendFile(out, url, (String) file[0], (Long) file[1]);
		} catch (IOException e) {
		} catch (InterruptedException e) {
		} finally {
			closeQuietly(client);
		}
	}

	private void sendFile(OutputStream out, String url, String path, long userData) throws IOException {
		File f = new File(path);
		long total = f.length();
		long sent = 0;
		boolean ok = false;
		long started = System.currentTimeMillis();
		InputStream in = new FileInputStream(f);
		try {
			out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + total + "\r\n\r\n").getBytes("UTF-8"));
			byte[] buf = new byte[16 * 1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				sent += n;
				QlinkJniNotifier notifier = this.notifier;
				if (notifier != null) {
					notifier.onSendProgress(url, sent, total, 0, 0, speed(sent, started), 0, userData);
				}
			}
			out.flush();
			ok = true;
		} finally {
			in.close();
			QlinkJniNotifier notifier = this.notifier;
			if (notifier != null) {
				notifier.onSendDone(ok, ok ? 0 : 1, url, speed(sent, started), 0, userData);
			}
		}
	}

	private void download(String url, String savePath, long userData) {
		long received = 0;
		long started = System.currentTimeMillis();
		String error = null;
		QlinkJniNotifier n = notifier;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(routeUrl(url)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			try {
				if (conn.getResponseCode() != 200) {
					error = "http " + conn.getResponseCode();
				} else {
					long total = conn.getContentLength();
					if (n != null) {
						n.onRecvStart(url, total, 0, userData);
					}
					File target = new File(savePath);
					if (target.getParentFile() != null) {
						target.getParentFile().mkdirs();
					}
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(target);
					try {
						byte[] buf = new byte[16 * 1024];
						int r;
						while ((r = in.read(buf)) > 0) {
							out.write(buf, 0, r);
							received += r;
							if (n != null) {
								n.onRecvProgress(url, received, total > 0 ? total : received, 0, 0, speed(received, started), 0, userData);
							}
						}
					} finally {
						out.close();
						in.close();
					}
				}
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			error = String.valueOf(e.getMessage());
		}
		if (n != null) {
			n.onRecvDone(error == null, error == null ? 0 : 1, error == null ? "" : error, savePath, speed(received, started), 0, userData);
		}
	}

	/** Bytes per second so far. */
	private static int speed(long bytes, long started) {
		long ms = Math.max(1, System.currentTimeMillis() - started);
		return (int) Math.min(Integer.MAX_VALUE, bytes * 1000 / ms);
	}

	private static void closeQuietly(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
		}
	}
}
