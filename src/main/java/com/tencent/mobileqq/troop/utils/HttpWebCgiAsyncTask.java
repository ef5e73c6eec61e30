package com.tencent.mobileqq.troop.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import com.tencent.qphone.base.util.QLog;

/**
 * Calls a web CGI at the url its caller gives, in the background. execute() takes one map with
 * "BUNDLE" (the request's parameters; its "Cookie" and "Referer" entries go as headers instead)
 * and "CONTEXT". GET sends the parameters in the query, POST as a form body. The JSON answer goes
 * to the callback with the request code and extras, or null when the request fails.
 */
public class HttpWebCgiAsyncTask extends AsyncTask<HashMap<String, Object>, Void, JSONObject> {
	private static final String TAG = "HttpWebCgiAsyncTask";
	private static final int TIMEOUT = 30000;

	protected final String url;
	protected final String method;
	protected final HttpWebCgiAsyncTask$Callback callback;
	protected final int requestCode;
	protected final Bundle extras;
	/** The last constructor flag of the callers that pass one; kept with the task. */
	protected final boolean flag;

	public HttpWebCgiAsyncTask(String url, String method, HttpWebCgiAsyncTask$Callback callback, int requestCode, Bundle extras) {
		this(url, method, callback, requestCode, extras, false);
	}

	public HttpWebCgiAsyncTask(String url, String method, HttpWebCgiAsyncTask$Callback callback, int requestCode, Bundle extras, boolean flag) {
		this.url = url;
		this.method = TextUtils.isEmpty(method) ? "GET" : method.toUpperCase();
		this.callback = callback;
		this.requestCode = requestCode;
		this.extras = extras;
		this.flag = flag;
	}

	@Override
	protected JSONObject doInBackground(HashMap<String, Object>... params) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		Bundle request = null;
		if (params != null && params.length > 0 && params[0] != null) {
			Object b = params[0].get("BUNDLE");
			if (b instanceof Bundle) {
				request = (Bundle) b;
			}
		}
		HttpURLConnection conn = null;
		try {
			String cookie = null;
			String referer = null;
			StringBuilder query = new StringBuilder();
			if (request != null) {
				for (String key : request.keySet()) {
					Object value = request.get(key);
					if (value == null) {
						continue;
					}
					if ("Cookie".equals(key)) {
						cookie = String.valueOf(value);
					} else if ("Referer".equals(key)) {
						referer = String.valueOf(value);
					} else {
						if (query.length() > 0) {
							query.append('&');
						}
						query.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
					}
				}
			}
			boolean post = "POST".equals(method);
			String target = url;
			if (!post && query.length() > 0) {
				target = url + (url.indexOf('?') < 0 ? "?" : (url.endsWith("&") || url.endsWith("?") ? "" : "&")) + query;
			}
			conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(post ? "POST" : "GET");
			if (cookie != null) {
				conn.setRequestProperty("Cookie", cookie);
			}
			if (referer != null) {
				conn.setRequestProperty("Referer", referer);
			}
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return new JSONObject(bytes.toString("UTF-8"));
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "request failed: " + e);
			}
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		if (callback != null) {
			callback.onResult(result, requestCode, extras);
		}
	}
}
