/*
 * Downloads a URL by HTTP GET into a local file through one HttpClient, created on first use and
 * kept for later calls. getHttpClient builds a client whose connection manager registers only
 * plain http on port 80, with a 40 s connect timeout and an 80 s read timeout. It uses the system
 * default proxy only when the network is mobile, or there is no active network, and both a proxy
 * host and a port are set. Both loadPictureFromNet overloads return true only when the status is
 * 200 and the body is copied without an exception. The ImageRequest overload also reports progress
 * to request.listener after each chunk.
 */
package com.tencent.preview.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.tencent.preview.ImageRequest;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtil {
	/**
	 * Shared by both download methods. It is set by the first download that finds it null and
	 * reused by every later one.
	 */
	private static HttpClient mHttpClient = null;

	/**
	 * 得到一个实例化的HTTP请求连接
	 */
	public static DefaultHttpClient getHttpClient() {
		HttpParams params = new BasicHttpParams();
		// Turn off stale checking.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);

		// Connection timeout of 40 seconds, socket timeout of 80 seconds.
		HttpConnectionParams.setConnectionTimeout(params, 40 * 1000);
		HttpConnectionParams.setSoTimeout(params, 80 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		final PlainSocketFactory socketFactory = PlainSocketFactory
				.getSocketFactory();
		// The only scheme registered with this manager is http, on default port 80.
		schemeRegistry.register(new Scheme("http", socketFactory, 80));

		final ClientConnectionManager manager = new ThreadSafeClientConnManager(
				params, schemeRegistry);

		DefaultHttpClient client = new DefaultHttpClient(manager, params);
		// The system proxy settings; Proxy.getDefaultPort returns -1 when no proxy port is set,
		// which is tested below.
		String proxyHost = Proxy.getDefaultHost();
		int proxyPort = Proxy.getDefaultPort();
		ConnectivityManager connectManager = (ConnectivityManager) BaseApplication.
				getContext().
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectManager.getActiveNetworkInfo();
		// 没有可用网络时按移动网络处理
		int netType = ConnectivityManager.TYPE_MOBILE;
		if (activeNetwork != null) {
			netType = activeNetwork.getType();
		}
		// The empty branch leaves the client without a proxy. That happens on any non-mobile
		// network, for example TYPE_WIFI, or when the proxy host or port is unknown.
		if ((netType != ConnectivityManager.TYPE_MOBILE) || proxyHost == null
				|| proxyPort == -1) {

		} else {
			// Mobile network with a system proxy set, so every request made by this client goes
			// through that host and port.
			HttpHost postHost = new HttpHost(proxyHost, proxyPort);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					postHost);
		}

		return client;
	}


	/**
	 * 通过网络得到图片数据，并写到本地
	 * @param request
	 * @param cacheFile
	 */
	public static boolean loadPictureFromNet(ImageRequest request, File cacheFile) {

		boolean webResult = true;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		int retcode = 0;
		try {
			if (mHttpClient == null) {
				mHttpClient = getHttpClient();
			}
			HttpGet getMethodIcon = new HttpGet(request.url);
			HttpResponse response = mHttpClient.execute(getMethodIcon);
			response.getEntity().getContentLength();
			// Any status other than 200 counts as failure. The else branch consumes the entity so
			// the connection can go back to the manager.
			if (response.getStatusLine().getStatusCode() == 200) {
				boolean isTransFlow = false;
				int contentlen = 0;
				Header[] headers = response.getAllHeaders();
				if (headers != null) {
					for (Header header : headers) {
						String name = header.getName();
						String value = header.getValue();
						// The first pass only looks for Cache-Control: no-cache, comparing both
						// the name and the value without regard to case.
						if ("Cache-Control".equalsIgnoreCase(name)
								&& "no-cache".equalsIgnoreCase(value)) {
							isTransFlow = true;
							break;
						}
					}
					for (Header header : headers) {
						String name = header.getName();
						String value = header.getValue();
						// Retcode is parsed only when no-cache was seen in the first pass, and
						// continue skips the Content-Length check for that header. A non-numeric
						// value throws NumberFormatException, which is caught below and makes the
						// method return false.
						if ((isTransFlow) && ("Retcode".equals(name))) {
							retcode = Integer.parseInt(value);
							continue;
						}
						if ("Content-Length".equalsIgnoreCase(name)) {
							// Stays 0 if the header is absent, so onProgress reports 0.
							contentlen = Integer.parseInt(value);
						}
					}
				}
				inputStream = response.getEntity().getContent();

				// Creates cacheFile, or truncates it if it exists, so any older content at that
				// path is replaced.
				fileOutputStream = new FileOutputStream(cacheFile);

				byte[] buffer = new byte[8192];
				int receiveLen = 0;
				while (true) {
					int readLen = inputStream.read(buffer);
					// read returns -1 at end of stream; a result of 0 is treated as the end as
					// well.
					if (readLen <= 0) {
						break;
					}
					fileOutputStream.write(buffer, 0, readLen);
					// receiveLen counts the bytes so far. The progress sent below is receiveLen /
					// contentlen, so 16384 of 65536 bytes gives 0.25.
					receiveLen += readLen;
					fileOutputStream.flush();
					//progress distribute
					request.listener.onProgress(contentlen > 0 ? (float) receiveLen / contentlen : 0F, request);
				}
				// The finally block closes this stream again together with the file stream.
				inputStream.close();
			} else {
				webResult = false;
				response.getEntity().consumeContent();
			}
		} catch (Throwable e) {
			// Any error lands here, such as a timeout, an unknown host or a bad header number, and
			// turns the result into false.
			e.printStackTrace();
			webResult = false;
		} finally {
			// Failures while closing are only printed and do not change the returned result.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return webResult;
	}

	/**
	 * Does the same download as the overload above into outputFile, but without header parsing or
	 * progress callbacks.
	 */
	public static boolean loadPictureFromNet(String url, File outputFile) {
		boolean result = true;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			if (mHttpClient == null) {
				mHttpClient = getHttpClient();
			}
			HttpGet getMethodIcon = new HttpGet(url);
			HttpResponse response = mHttpClient.execute(getMethodIcon);
			response.getEntity().getContentLength();
			// As above, a non-200 status consumes the body and returns false.
			if (response.getStatusLine().getStatusCode() == 200) {

				inputStream = response.getEntity().getContent();

				fileOutputStream = new FileOutputStream(outputFile);

				byte[] buffer = new byte[8192];
				while (true) {
					int readLen = inputStream.read(buffer);
					if (readLen <= 0) {
						break;
					}
					fileOutputStream.write(buffer, 0, readLen);
					fileOutputStream.flush();
				}
				inputStream.close();
			} else {
				result = false;
				response.getEntity().consumeContent();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result = false;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

}
