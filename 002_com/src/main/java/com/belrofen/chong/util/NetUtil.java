/*
 * Wraps an HTTP GET done with the Apache client, plus a connectivity check. get builds a new
 * client on each call, with the given timeout used for both connecting and reading. It joins the
 * body lines and returns an empty string for non-200 replies and protocol errors. A timeout is
 * rethrown as InterruptedIOException through rethrow, which lets a checked exception escape a
 * method that does not declare it.
 */
package com.belrofen.chong.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class NetUtil {

	private static final String TAG = NetUtil.class.getSimpleName();
	//发起HTTP GET请求，超时时抛出InterruptedIOException
	public static String get(String url, int timeout) {
		// Lines are appended without their line breaks, so a body of "a\nb" returns "ab". The
		// timeout is in milliseconds, as the Apache params expect.
		StringBuffer sb = null;
		BufferedReader bReader = null;
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		HttpClient client = new DefaultHttpClient(params);
		HttpGet request = new HttpGet(url);
		HttpResponse response = null;

		try {
			// A connection failure other than a timeout lands in the IOException catch while sb is
			// still null, so the caller gets an empty string.
			response = client.execute(request);
			// Only status 200 reads the body. Any other status leaves sb null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				bReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				sb = new StringBuffer();
				String str = null;
				while ((str = bReader.readLine()) != null) {
					sb.append(str);
				}
			}
		} catch (ClientProtocolException e) {
			if (bReader != null) {
				try {
					bReader.close();
				} catch (IOException e1) {
					// 忽略关闭异常
				}
			}
		} catch (InterruptedIOException e) {
			try {
				// The timeout escapes undeclared, so the compiler lets callers catch it only as
				// Exception or Throwable. The finally below closes the reader, and the outer
				// finally runs as well.
				throw rethrow(new InterruptedIOException("connect or socket timeout"));
			} finally {
				if (bReader != null) {
					try {
						bReader.close();
					} catch (IOException e1) {
						// 忽略关闭异常
					}
				}
				sb = null;
			}
		} catch (IOException e) {
			// 读取失败时返回已读到的内容
		} finally {
			if (bReader != null) {
				try {
					bReader.close();
				} catch (IOException e) {
					// 忽略关闭异常
				}
			}
		}
		// An empty result covers a non-200 status, protocol errors and early failures alike, so
		// callers cannot tell these apart from an empty body.
		return sb != null ? sb.toString() : "";
	}
	//判断网络是否有连接
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo netInfo = null;

		// A null context or no active network gives false; otherwise the active network's
		// isAvailable decides.
		if (context != null && (netInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()) != null) {
			return netInfo.isAvailable();
		}

		return false;
	}

	//抛出受检异常而不需要在方法上声明
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown unchanged. The
		// RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
