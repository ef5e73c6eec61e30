package com.tencent.mobileqq.utils.httputils;

import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's http sender: sends each HttpMsg (its url, method and body) on a worker thread and
 * tells the message's processor, on that thread, what came back (onResponse with the answer's
 * code and body) or why it failed (onError, with the error code or the connection's failure set
 * on the message).
 */
public class HttpCommunicator {
	private static final String TAG = "HttpCommunicator";
	private static final int TIMEOUT = 30000;
	private ExecutorService worker;

	/** Queues the request; the requests go out one after another. */
	public synchronized void sendMsg(final HttpMsg msg) {
		if (worker == null) {
			worker = Executors.newSingleThreadExecutor();
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				send(msg);
			}
		});
	}

	/** Stops sending: the requests still queued are dropped. */
	public synchronized void close() {
		if (worker != null) {
			worker.shutdownNow();
			worker = null;
		}
	}

	private void send(HttpMsg msg) {
		IHttpCommunicatorListener processor = msg.getProcessor();
		HttpURLConnection connection = null;
		HttpMsg response = null;
		try {
			connection = (HttpURLConnection) new URL(msg.getUrl()).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod(msg.getRequestMethod());
			byte[] body = msg.getSendData();
			if (body != null && !"GET".equals(msg.getRequestMethod())) {
				connection.setDoOutput(true);
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = connection.getResponseCode();
			byte[] data = readAll(code < 400 ? connection.getInputStream() : connection.getErrorStream());
			if (code / 100 == 2) {
				response = new HttpMsg(msg.getUrl(), null, processor);
				response.responseCode = code;
				response.setRecvData(data);
			} else {
				msg.responseCode = code;
				msg.setErrorString("http " + code);
			}
		} catch (IOException | RuntimeException e) {
			QLog.d(TAG, QLog.CLR, "cannot send to " + msg.getUrl(), e);
			msg.setErrorString(e.toString());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		if (processor == null) {
			return;
		}
		if (response != null) {
			processor.onResponse(msg, response);
		} else {
			processor.onError(msg);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in == null) {
			return out.toByteArray();
		}
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
