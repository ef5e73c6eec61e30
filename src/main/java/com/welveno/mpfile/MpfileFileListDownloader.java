package com.welveno.mpfile;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches a page of the computer's file list (a JSON answer) off the UI thread. */
public class MpfileFileListDownloader {
	/** Told how a fetch ended, on the fetching thread. */
	public interface Callback {
		void onSuccess(int requestId, String response);

		/** The HTTP status, or -1 when the computer could not be reached. */
		void onFailure(int requestId, int errorCode);
	}

	private static final int TIMEOUT_MS = 15000;

	public static void download(final int requestId, final String url, final Callback callback) {
		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection connection = null;
				int code = -1;
				String body = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(TIMEOUT_MS);
					connection.setReadTimeout(TIMEOUT_MS);
					code = connection.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						InputStream in = connection.getInputStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
						in.close();
						body = out.toString("UTF-8");
					}
				} catch (Exception e) {
					code = -1;
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				if (body != null) {
					callback.onSuccess(requestId, body);
				} else {
					callback.onFailure(requestId, code);
				}
			}
		}, "mpfile list").start();
	}
}
