/*
 * Base for HTTP requests that report their results in a Bundle. A subclass implements request and
 * can use copyHeaders to store the response headers as string entries. It then calls
 * handleResponse, which reads the body into "data" and sets an "op_code" status. copyHeaders must
 * run first, because handleResponse decides on gzip decoding by reading Content-Encoding back out
 * of the same Bundle. The volatile cancelled flag lets the body read stop early, and
 * createHttpClient supplies a client with fixed timeouts and http/https schemes.
 */
package com.gardatec.network;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public abstract class BaseHttpTask {

	private final static String TAG = BaseHttpTask.class.getSimpleName();

	protected HttpHost proxyHost;
	protected volatile boolean cancelled = false;

	public BaseHttpTask() {
	}

	/**
	 * Passing false loads the system proxy, while the no-argument constructor never loads it.
	 */
	public BaseHttpTask(boolean skipLoadProxyHost) {
		if (!skipLoadProxyHost)
			loadProxy();
	}

	public void loadProxy() {
		String proxyHostName = android.net.Proxy.getDefaultHost();
		int proxyHostPort = android.net.Proxy.getDefaultPort();
		// A proxy host is kept only when the platform reports one; otherwise proxyHost stays null.
		if (proxyHostName != null) {
			this.proxyHost = new HttpHost(proxyHostName, proxyHostPort);
		}
	}

	public abstract Bundle request(String url);

	/**
	 * All status helpers write the same "op_code" key, so the last one called decides the reported
	 * result.
	 */
	protected void markSuccess(Bundle b) {
		b.putInt("op_code", 1);
	}

	protected void markAborted(Bundle b) {
		b.putInt("op_code", 5);
	}

	protected void markFailed(Bundle b) {
		b.putInt("op_code", 2);
	}

	protected void markNetworkError(Bundle b) {
		b.putInt("op_code", 3);
	}

	protected void markCancelled(Bundle b) {
		b.putInt("op_code", 4);
	}

	protected void handleResponse(Bundle b, HttpResponse resp) {
		HttpEntity en = resp.getEntity();
		// Bundle keys are case-sensitive, so this finds the header only when it was stored under
		// exactly this name.
		String contentEncode = b.getString("Content-Encoding");
		if (contentEncode != null && contentEncode.indexOf("gzip") >= 0)
			readEntity(b, en, true);
		else
			readEntity(b, en, false);
	}

	protected void readEntity(Bundle b, HttpEntity en, boolean isGzip) {
		InputStream is = null;
		InputStream raw = null;
		try {
			// If getContent throws, is stays null and readEntity returns without setting any
			// op_code.
			if (isGzip) {
				raw = en.getContent();
				is = new GZIPInputStream(raw);
			} else {
				is = en.getContent();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if (raw != null) {
				try {
					raw.close();
				} catch (IOException ignored) {
				}
			}
		}

		if (is != null) {
			int nread = 0;
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
			boolean readError = false;
			try {
				// The cancel flag is checked before each 1024-byte read, and the loop ends when
				// read returns -1 at end of stream.
				while (!cancelled && (nread = is.read(buffer)) > 0) {
					byteBuffer.write(buffer, 0, nread);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				readError = true;
			} catch (IOException e) {
				e.printStackTrace();
				readError = true;
			}
			// A read error that is not a cancel reports a network error and stores no data.
			if (cancelled) {
				markCancelled(b);
			} else if (readError) {
				markNetworkError(b);
			} else {
				b.putByteArray("data", byteBuffer.toByteArray());
				markSuccess(b);
			}

			try {
				if (is != null)
					is.close();
				if (byteBuffer != null)
					byteBuffer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Headers with repeated names overwrite each other, so only the last value is kept.
	 */
	protected void copyHeaders(Bundle b, HttpResponse resp) {
		Header[] headers = resp.getAllHeaders();
		int headerCount = resp.getAllHeaders().length;
		for (int i = 0; i < headerCount; i++) {
			b.putString(headers[i].getName(), headers[i].getValue());
		}
	}

	public HttpClient createHttpClient() {
		HttpClient ret;
		BasicHttpParams params = new BasicHttpParams();
		// Connecting may take up to 20 seconds, and a single socket read may wait up to 60
		// seconds.
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 60000);
		HttpClientParams.setRedirecting(params, true);
		try {
			SchemeRegistry sr = new SchemeRegistry();
			SSLSocketFactory sslSocketFactory = SslSocketFactoryProvider.getSocketFactory();
			sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			sr.register(new Scheme("https", sslSocketFactory, 443));
			sr.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// SingleClientConnManager manages one connection at a time, so a client built here
			// serves one request at a time.
			SingleClientConnManager scm = new SingleClientConnManager(params, sr);
			ret = new DefaultHttpClient(scm, params);
		} catch (Exception e) {
			e.printStackTrace();
			ret = new DefaultHttpClient(params);
		}
		return ret;
	}
}
