package com.tencent.gamecenter.http.utils;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request of the game centre screens, made on its own thread. The answer goes to the
 * handler: message 2 with {HTTP code, body, bytes received} when the server answered 200 (the
 * handlers read the code at [0] with Integer.valueOf), message 1
 * with the url when the request failed.
 */
public class AsyncHttpConnection {
	public static final int MSG_FAILED = 1;
	public static final int MSG_SUCCEEDED = 2;

	private static final int TIMEOUT_MS = 30000;

	private final Handler handler;

	public AsyncHttpConnection(Handler handler) {
		this.handler = handler;
	}

	public void get(String url) {
		start(url, null);
	}

	public void post(String url, String body) {
		start(url, body == null ? "" : body);
	}

	private void start(final String url, final String body) {
		new Thread("GameCenterHttp") {
			@Override
			public void run() {
				request(url, body);
			}
		}.start();
	}

	void request(String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (body != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				send(MSG_FAILED, url);
				return;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			send(MSG_SUCCEEDED, new String[] { String.valueOf(HttpURLConnection.HTTP_OK), bytes.toString("UTF-8"), String.valueOf(bytes.size()) });
		} catch (Exception e) {
			send(MSG_FAILED, url);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void send(int what, Object obj) {
		if (this.handler != null) {
			Message.obtain(this.handler, what, obj).sendToTarget();
		}
	}
}
